/*
 * Positive-button handler for a dialog. It holds three edit texts, a check box, the device,
 * command status, scene data and view model. When the button is pressed, it passes all of them
 * with the dialog and button index to SceneIfDialogFactory.onSwitchMultilevelOk. It reads no
 * widget itself, so their contents are taken when the button is pressed.
 */
package com.cydenex.mCamView2.EasyHomes.SceneFragments;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.viewmodel.ZwaveSceneThenSeleteViewModel;
import com.cydenex.viewmodel.models.scene.SceneCmdClass;

public final class SwitchMultilevelPositiveClick implements AlertCustomDialog.positiveClick {
    public final View view;
    public final EditText firstEditText;
    public final EditText secondEditText;
    public final Context context;
    public final ZwaveSceneAllInfoData.CmdStatus cmdStatus;
    public final ZwaveSceneThenSeleteViewModel viewModel;
    public final ZwaveAllInfoData deviceInfo;
    public final CheckBox checkBox;
    public final EditText thirdEditText;
    public final SceneCmdClass sceneCmdClass;

    /**
     * Several arguments share a type, so order matters: editText and editText2 become the first
     * and second edit texts, while editText3 comes after the check box and becomes the third.
     */
    public SwitchMultilevelPositiveClick(View view, EditText editText, EditText editText2, Context context, ZwaveSceneAllInfoData.CmdStatus cmdStatus, ZwaveSceneThenSeleteViewModel zwaveSceneThenSeleteViewModel, ZwaveAllInfoData zwaveAllInfoData, CheckBox checkBox, EditText editText3, SceneCmdClass sceneCmdClass) {
        this.view = view;
        this.firstEditText = editText;
        this.secondEditText = editText2;
        this.context = context;
        this.cmdStatus = cmdStatus;
        this.viewModel = zwaveSceneThenSeleteViewModel;
        this.deviceInfo = zwaveAllInfoData;
        this.checkBox = checkBox;
        this.thirdEditText = editText3;
        this.sceneCmdClass = sceneCmdClass;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The DialogInterface and button index are forwarded unchanged after the captured values,
        // in constructor order.
        SceneIfDialogFactory.onSwitchMultilevelOk(this.view, this.firstEditText, this.secondEditText, this.context, this.cmdStatus, this.viewModel, this.deviceInfo, this.checkBox, this.thirdEditText, this.sceneCmdClass, dialogInterface, i);
    }
}
