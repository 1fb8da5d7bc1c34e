package com.cydenex.mCamView2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import androidx.fragment.app.FragmentActivity;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.ZwaveSceneAllInfoData;

public class ZwaveSceneIfThenWhen extends FragmentActivity {
    /**
     * Builds a dialog that edits the shape code in parameters[2] and the trigger delay in
     * remain_sec. cmdStatus is changed only when OK is pressed with a non-empty value of at most
     * 3600.
     */
    public AlertCustomDialog for_sceneShape_AlertDialog(
            final ZwaveSceneAllInfoData.CmdStatus cmdStatus) {

        View layout = LayoutInflater.from(this).inflate(
                R.layout.scene_shape_layout, null);

        final RelativeLayout triggerAfterLayout = (RelativeLayout) layout
                .findViewById(R.id.trigger_after_layout);
        triggerAfterLayout.setVisibility(View.VISIBLE);
        final EditText triggerAfterEditText = (EditText) layout
                .findViewById(R.id.trigger_after_edit_text);
        triggerAfterEditText.setText(cmdStatus.remain_sec + "");
        // A one-element array lets the click lambdas change the selection, since captured locals
        // must be effectively final.
        final int[] shapeSelected = new int[1];
        // Masking keeps only the low 8 bits, so a negative stored byte reads as 128..255 instead
        // of a negative int. For example, -2 becomes 254.
        shapeSelected[0] = cmdStatus.parameters[2] & 0x0FF;
        final Button square, circle, cross, triangle, minus, plus;
        square = (Button) layout.findViewById(R.id.square);
        circle = (Button) layout.findViewById(R.id.circle);
        cross = (Button) layout.findViewById(R.id.cross);
        triangle = (Button) layout.findViewById(R.id.triangle);
        minus = (Button) layout.findViewById(R.id.minus);
        plus = (Button) layout.findViewById(R.id.plus);

        // Shape codes are square 1, circle 2, cross 3, triangle 4, minus 5, plus 6. Each listener
        // resets all six backgrounds so that only the tapped button appears selected.
        cross.setOnClickListener(view -> {
            shapeSelected[0] = 3;
            cross.setBackgroundResource(R.drawable.circle_selected);
            triangle.setBackgroundResource(R.drawable.circle_not_select);
            circle.setBackgroundResource(R.drawable.circle_not_select);
            square.setBackgroundResource(R.drawable.circle_not_select);
            minus.setBackgroundResource(R.drawable.circle_not_select);
            plus.setBackgroundResource(R.drawable.circle_not_select);
        });

        triangle.setOnClickListener(view -> {
            shapeSelected[0] = 4;
            cross.setBackgroundResource(R.drawable.circle_not_select);
            triangle.setBackgroundResource(R.drawable.circle_selected);
            circle.setBackgroundResource(R.drawable.circle_not_select);
            square.setBackgroundResource(R.drawable.circle_not_select);
            minus.setBackgroundResource(R.drawable.circle_not_select);
            plus.setBackgroundResource(R.drawable.circle_not_select);
        });

        circle.setOnClickListener(view -> {
            shapeSelected[0] = 2;
            cross.setBackgroundResource(R.drawable.circle_not_select);
            triangle.setBackgroundResource(R.drawable.circle_not_select);
            circle.setBackgroundResource(R.drawable.circle_selected);
            square.setBackgroundResource(R.drawable.circle_not_select);
            minus.setBackgroundResource(R.drawable.circle_not_select);
            plus.setBackgroundResource(R.drawable.circle_not_select);
        });

        square.setOnClickListener(view -> {
            shapeSelected[0] = 1;
            cross.setBackgroundResource(R.drawable.circle_not_select);
            triangle.setBackgroundResource(R.drawable.circle_not_select);
            circle.setBackgroundResource(R.drawable.circle_not_select);
            square.setBackgroundResource(R.drawable.circle_selected);
            minus.setBackgroundResource(R.drawable.circle_not_select);
            plus.setBackgroundResource(R.drawable.circle_not_select);
        });

        minus.setOnClickListener(view -> {
            shapeSelected[0] = 5;
            cross.setBackgroundResource(R.drawable.circle_not_select);
            triangle.setBackgroundResource(R.drawable.circle_not_select);
            circle.setBackgroundResource(R.drawable.circle_not_select);
            square.setBackgroundResource(R.drawable.circle_not_select);
            minus.setBackgroundResource(R.drawable.circle_selected);
            plus.setBackgroundResource(R.drawable.circle_not_select);
        });

        plus.setOnClickListener(view -> {
            shapeSelected[0] = 6;
            cross.setBackgroundResource(R.drawable.circle_not_select);
            triangle.setBackgroundResource(R.drawable.circle_not_select);
            circle.setBackgroundResource(R.drawable.circle_not_select);
            square.setBackgroundResource(R.drawable.circle_not_select);
            minus.setBackgroundResource(R.drawable.circle_not_select);
            plus.setBackgroundResource(R.drawable.circle_selected);
        });

        // Highlights the stored choice on open. A value outside 1..6 highlights nothing, and if OK
        // is pressed without a tap, that same value is written back unchanged, because the byte
        // cast undoes the mask.
        switch (shapeSelected[0]) {
            case 2:
                circle.setBackgroundResource(R.drawable.circle_selected);
                break;
            case 1:
                square.setBackgroundResource(R.drawable.circle_selected);
                break;
            case 3:
                cross.setBackgroundResource(R.drawable.circle_selected);
                break;
            case 4:
                triangle.setBackgroundResource(R.drawable.circle_selected);
                break;
            case 5:
                minus.setBackgroundResource(R.drawable.circle_selected);
                break;
            case 6:
                plus.setBackgroundResource(R.drawable.circle_selected);
                break;
        }

        final CheckBox cb = (CheckBox) layout.findViewById(R.id.checkBox);
        // The field starts disabled. This dialog never pre-checks the box from remain_sec, so a
        // stored delay is shown read-only until the box is ticked, and OK saves the shown value
        // unchanged.
        triggerAfterEditText.setEnabled(false);
        cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                triggerAfterEditText.setEnabled(true);
            } else {
                // Unticking resets the field to "0", so a disabled field always submits a zero
                // delay.
                triggerAfterEditText.setText("0");
                triggerAfterEditText.setEnabled(false);
            }
        });


            // Not cancelable, so the dialog closes only through its buttons. Cancel has an empty
            // handler and leaves cmdStatus as it was.
            AlertCustomDialog editSceneAlertDialog = new AlertCustomDialog(
                    ZwaveSceneIfThenWhen.this)
                    .setTitle(R.string.zwave_specific_remote_control)
                    .setView(layout)
                    .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                        String input = triggerAfterEditText.getText()
                                .toString();

                        if (input == null
                                || input.equalsIgnoreCase("")) {
                            AlertCustomDialog otherDialog = new AlertCustomDialog(
                                    ZwaveSceneIfThenWhen.this)
                                    .setTitle(
                                            R.string.trigger_after_value_can_not_be_empty)
                                    .setPositiveButton(
                                            R.string.ok,
                                            (dialogInterface1, i1) -> {
                                            })
                                    .setCancelButtonGone()
                                    .create();

                            // The error dialogs have an empty OK handler and no cancel button.
                            // This branch returns without touching cmdStatus, so nothing is saved
                            // until valid input is confirmed.
                            otherDialog.show();
                        } else if (3600 < Integer
                                .parseInt(input)) {
                            AlertCustomDialog otherDialog = new AlertCustomDialog(
                                    ZwaveSceneIfThenWhen.this)
                                    .setTitle(
                                            R.string.trigger_after_value_over_than_limit_value)
                                    .setPositiveButton(
                                            R.string.ok,
                                            (dialogInterface12, i12) -> {
                                            })
                                    .setCancelButtonGone()
                                    .create();

                            otherDialog.show();
                        } else {
                            cmdStatus.parameters[2] = (byte) shapeSelected[0];
                            // This second parse cannot throw, because the same string already
                            // parsed in the limit check.
                            cmdStatus.remain_sec = Integer.parseInt(input);
                            // set the live string
                            cmdStatus.live_str = String
                                    .valueOf(shapeSelected[0]);
                            // Both fields are cleared on every accepted edit, whatever they held
                            // before.
                            cmdStatus.compare = 0;
                            cmdStatus.isControllble = 0;
                            // Runs only after every cmdStatus field is set, so it sees the new
                            // values.
                            refreshAllUI();
                        }

                    }).setNegativeButton(R.string.cancel, (dialog, which) -> {
                    }).setCancelable(false).create();

            // The dialog is created but not shown; the caller decides when to show it.
            return editSceneAlertDialog;

    }

    /**
     * Builds the same kind of dialog for swipe gestures, writing the gesture code to parameters[2]
     * and the delay to remain_sec. The delay box starts ticked when a delay is stored.
     */
    public AlertCustomDialog for_sceneSwipe_AlertDialog(
            final ZwaveSceneAllInfoData.CmdStatus cmdStatus) {
        View layout = LayoutInflater.from(this).inflate(
                R.layout.scene_swipe_layout, null);

        final RelativeLayout triggerAfterLayout = (RelativeLayout) layout
                .findViewById(R.id.trigger_after_layout);
        triggerAfterLayout.setVisibility(View.VISIBLE);

        final EditText triggerAfterEditText = (EditText) layout
                .findViewById(R.id.trigger_after_edit_text);
        triggerAfterEditText.setText(cmdStatus.remain_sec + "");

        final int[] swipeSelected = new int[1];
        // Masked to 0..255, as in the shape dialog.
        swipeSelected[0] = cmdStatus.parameters[2] & 0x0FF;
        final Button swipe_r, swipe_l, swipe_up, swipe_down, swipe_cr, swipe_cl;
        swipe_r = (Button) layout.findViewById(R.id.swipe_r);
        swipe_l = (Button) layout.findViewById(R.id.swipe_l);
        swipe_up = (Button) layout.findViewById(R.id.swipe_up);
        swipe_down = (Button) layout.findViewById(R.id.swipe_down);
        swipe_cr = (Button) layout.findViewById(R.id.swipe_cr);
        swipe_cl = (Button) layout.findViewById(R.id.swipe_cl);

        // Swipe codes are up 1, down 2, left 3, right 4, circle-right 5, circle-left 6. Each
        // button has its own selected and unselected drawables, so a new gesture needs both.
        swipe_up.setOnClickListener(view -> {
            swipeSelected[0] = 1;
            swipe_up.setBackgroundResource(R.drawable.sceneremote_swipe_up_s_select);
            swipe_down.setBackgroundResource(R.drawable.sceneremote_swipe_down_noselect);
            swipe_l.setBackgroundResource(R.drawable.sceneremote_swipe_l_noselect);
            swipe_r.setBackgroundResource(R.drawable.sceneremote_swipe_r_noselect);
            swipe_cr.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r_noselect);
            swipe_cl.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l_noselect);
        });

        swipe_down.setOnClickListener(view -> {
            swipeSelected[0] = 2;
            swipe_up.setBackgroundResource(R.drawable.sceneremote_swipe_up_noselect);
            swipe_down.setBackgroundResource(R.drawable.sceneremote_swipe_down_s_select);
            swipe_l.setBackgroundResource(R.drawable.sceneremote_swipe_l_noselect);
            swipe_r.setBackgroundResource(R.drawable.sceneremote_swipe_r_noselect);
            swipe_cr.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r_noselect);
            swipe_cl.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l_noselect);
        });

        swipe_l.setOnClickListener(view -> {
            swipeSelected[0] = 3;
            swipe_up.setBackgroundResource(R.drawable.sceneremote_swipe_up_noselect);
            swipe_down.setBackgroundResource(R.drawable.sceneremote_swipe_down_noselect);
            swipe_l.setBackgroundResource(R.drawable.sceneremote_swipe_l_s_select);
            swipe_r.setBackgroundResource(R.drawable.sceneremote_swipe_r_noselect);
            swipe_cr.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r_noselect);
            swipe_cl.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l_noselect);
        });

        swipe_r.setOnClickListener(view -> {
            swipeSelected[0] = 4;
            swipe_up.setBackgroundResource(R.drawable.sceneremote_swipe_up_noselect);
            swipe_down.setBackgroundResource(R.drawable.sceneremote_swipe_down_noselect);
            swipe_l.setBackgroundResource(R.drawable.sceneremote_swipe_l_noselect);
            swipe_r.setBackgroundResource(R.drawable.sceneremote_swipe_r_s_select);
            swipe_cr.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r_noselect);
            swipe_cl.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l_noselect);
        });

        swipe_cr.setOnClickListener(view -> {
            swipeSelected[0] = 5;
            swipe_up.setBackgroundResource(R.drawable.sceneremote_swipe_up_noselect);
            swipe_down.setBackgroundResource(R.drawable.sceneremote_swipe_down_noselect);
            swipe_l.setBackgroundResource(R.drawable.sceneremote_swipe_l_noselect);
            swipe_r.setBackgroundResource(R.drawable.sceneremote_swipe_r_noselect);
            swipe_cr.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r_s_select);
            swipe_cl.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l_noselect);
        });

        swipe_cl.setOnClickListener(view -> {
            swipeSelected[0] = 6;
            swipe_up.setBackgroundResource(R.drawable.sceneremote_swipe_up_noselect);
            swipe_down.setBackgroundResource(R.drawable.sceneremote_swipe_down_noselect);
            swipe_l.setBackgroundResource(R.drawable.sceneremote_swipe_l_noselect);
            swipe_r.setBackgroundResource(R.drawable.sceneremote_swipe_r_noselect);
            swipe_cr.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r_noselect);
            swipe_cl.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l_s_select);
        });

        // A stored code outside 1..6 leaves every gesture unselected, and that code is written
        // back if OK is pressed without a tap.
        switch (swipeSelected[0]) {
            case 1:
                swipe_up.setBackgroundResource(R.drawable.sceneremote_swipe_up_s_select);
                break;

            case 2:
                swipe_down.setBackgroundResource(R.drawable.sceneremote_swipe_down_s_select);
                break;

            case 3:
                swipe_l.setBackgroundResource(R.drawable.sceneremote_swipe_l_s_select);
                break;

            case 4:
                swipe_r.setBackgroundResource(R.drawable.sceneremote_swipe_r_s_select);
                break;

            case 5:
                swipe_cr.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r_s_select);
                break;

            case 6:
                swipe_cl.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l_s_select);
                break;
        }

        final CheckBox cb = (CheckBox) layout.findViewById(R.id.checkBox);
        triggerAfterEditText.setEnabled(false);
        cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                triggerAfterEditText.setEnabled(true);
            } else {
                // Unticking forces a zero delay, as in the shape dialog.
                triggerAfterEditText.setText("0");
                triggerAfterEditText.setEnabled(false);
            }
        });

        // The check-change listener is attached before this call, so pre-checking for a stored
        // delay also enables the field. Reversing the two steps would leave a checked box over a
        // disabled field.
        if (cmdStatus.remain_sec > 0) {
            cb.setChecked(true);
        }

            AlertCustomDialog editSceneAlertDialog = new AlertCustomDialog(
                    ZwaveSceneIfThenWhen.this)
                    .setTitle(R.string.zwave_specific_remote_control)
                    .setView(layout)
                    .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                        String input = triggerAfterEditText.getText()
                                .toString();

                        if (input == null
                                || input.equalsIgnoreCase("")) {
                            AlertCustomDialog otherDialog = new AlertCustomDialog(
                                    ZwaveSceneIfThenWhen.this)
                                    .setTitle(
                                            R.string.trigger_after_value_can_not_be_empty)
                                    .setPositiveButton(
                                            R.string.ok,
                                            (dialogInterface1, i1) -> {
                                            })
                                    .setCancelButtonGone()
                                    .create();

                            otherDialog.show();
                        } else if (3600 < Integer
                                .parseInt(input)) {
                            AlertCustomDialog otherDialog = new AlertCustomDialog(
                                    ZwaveSceneIfThenWhen.this)
                                    .setTitle(
                                            R.string.trigger_after_value_over_than_limit_value)
                                    .setPositiveButton(
                                            R.string.ok,
                                            (dialogInterface12, i12) -> {
                                            })
                                    .setCancelButtonGone()
                                    .create();

                            otherDialog.show();
                        } else {
                            // Saves happen only in this branch, after both input checks pass. The
                            // delay parse below cannot throw, since the same string already parsed
                            // above.
                            cmdStatus.parameters[2] = (byte) swipeSelected[0];
                            cmdStatus.remain_sec = Integer.parseInt(input);
                            // set the live string
                            cmdStatus.live_str = String
                                    .valueOf(swipeSelected[0]);
                            // Cleared on every accepted edit, as in the shape dialog.
                            cmdStatus.compare = 0;
                            cmdStatus.isControllble = 0;
                            refreshAllUI();
                        }

                    }).setNegativeButton(R.string.cancel, (dialog, which) -> {
                    }).setCancelable(false).create();

            // Returned without being shown.
            return editSceneAlertDialog;
    }
}
