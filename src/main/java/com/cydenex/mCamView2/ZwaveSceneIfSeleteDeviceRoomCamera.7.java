package com.cydenex.mCamView2;

import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.widget.Button;
import androidx.fragment.app.FragmentActivity;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.ZwaveAllInfoData;

public class ZwaveSceneIfSeleteDeviceRoomCamera extends FragmentActivity {

    /**
     * Same event-to-image mapping as parseDoorEventImage, using the "_s" drawables; keep the two
     * switches in step. Event types not listed leave the background unchanged. A null
     * doorLockEventType throws when switched on. Unlocked_by_user and Unlocked_by_master share one
     * image.
     */
    private void parseDoorEventImageSelect(ZwaveAllInfoData.CmdStatus status, Button button) {
        switch (status.doorLockEventType) {
            case Unlocked_manually:
                button.setBackgroundResource(R.drawable.zwave_locked_manually_s);
                break;
            case Unlocked_by_button:
                button.setBackgroundResource(R.drawable.zwave_unlocked_by_button_s);
                break;
            case Unlocked_by_app:
                button.setBackgroundResource(R.drawable.zwave_unlocked_by_app_s);
                break;
            case Unlocked_by_user:
                button.setBackgroundResource(R.drawable.zwave_unlocked_by_user_pin_s);
                break;
            case Unlocked_by_master:
                button.setBackgroundResource(R.drawable.zwave_unlocked_by_user_pin_s);
                break;
            case Unlocked_by_card:
                button.setBackgroundResource(R.drawable.zwave_unlocked_by_card_s);
                break;
            case Unlocked_by_fingerprint:
                button.setBackgroundResource(R.drawable.zwave_unlocked_by_fingerprint_s);
                break;
            case Locked_manually:
                button.setBackgroundResource(R.drawable.zwave_locked_manually_s);
                break;
            case Locked_by_app:
                button.setBackgroundResource(R.drawable.zwave_unlocked_by_app_s);
                break;
            case Locked_by_button:
                button.setBackgroundResource(R.drawable.zwave_unlocked_by_button_s);
                break;
            case Relocked_automatically:
                button.setBackgroundResource(R.drawable.zwave_relocked_automatically_s);
                break;
            case Low_battery:
                button.setBackgroundResource(R.drawable.zwave_door_low_battery_s);
                break;
            case Break_in_alarm:
                button.setBackgroundResource(R.drawable.zwave_door_break_in_alarm_s);
                break;
        }
    }

    /**
     * Event types not listed leave the current background in place. A null doorLockEventType
     * throws.
     */
    private void parseDoorEventImage(ZwaveAllInfoData.CmdStatus status, Button button) {
        switch (status.doorLockEventType) {
            case Unlocked_manually:
                button.setBackgroundResource(R.drawable.zwave_locked_manually);
                break;
            case Unlocked_by_button:
                button.setBackgroundResource(R.drawable.zwave_unlocked_by_button);
                break;
            case Unlocked_by_app:
                button.setBackgroundResource(R.drawable.zwave_unlocked_by_app);
                break;
            case Unlocked_by_user:
                button.setBackgroundResource(R.drawable.zwave_unlocked_by_user_pin);
                break;
            case Unlocked_by_master:
                button.setBackgroundResource(R.drawable.zwave_unlocked_by_user_pin);
                break;
            case Unlocked_by_card:
                button.setBackgroundResource(R.drawable.zwave_unlocked_by_card);
                break;
            case Unlocked_by_fingerprint:
                button.setBackgroundResource(R.drawable.zwave_unlocked_by_fingerprint);
                break;
            case Locked_manually:
                button.setBackgroundResource(R.drawable.zwave_locked_manually);
                break;
            case Locked_by_app:
                button.setBackgroundResource(R.drawable.zwave_unlocked_by_app);
                break;
            case Locked_by_button:
                button.setBackgroundResource(R.drawable.zwave_unlocked_by_button);
                break;
            case Relocked_automatically:
                button.setBackgroundResource(R.drawable.zwave_relocked_automatically);
                break;
            case Low_battery:
                button.setBackgroundResource(R.drawable.zwave_door_low_battery);
                break;
            case Break_in_alarm:
                button.setBackgroundResource(R.drawable.zwave_door_break_in_alarm);
                break;
        }
    }


    /**
     * Sets a button's background, text and padding for one scene trigger. The layout depends on
     * the gateway type, then the command class, then devContent.
     */
    private void SceneControlforVariousDevice(AnotherGatewayType anotherGatewayType, byte[] buffer, int command_class, int devContent, Button button, boolean supported) {
        // ABUS gateways get only an alarm-event background chosen by devContent: 1 to 4 map to
        // named events and anything else is idle. The method returns before any text or padding is
        // set.
        if(anotherGatewayType.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal())
        {
            switch (devContent){
                case 1:
                    button.setBackgroundResource(R.drawable.abus_gateway_alarm_event_on);
                    break;
                case 2:
                    button.setBackgroundResource(R.drawable.abus_gateway_alarm_event_tamper);
                    break;
                case 3:
                    button.setBackgroundResource(R.drawable.abus_gateway_alarm_event_panic);
                    break;
                case 4:
                    button.setBackgroundResource(R.drawable.abus_gateway_alarm_event_24h);
                    break;
                default:
                    button.setBackgroundResource(R.drawable.abus_gateway_alarm_event_idle);
                    break;
            }

            return;
        }
        // Text is set here before the switch on command_class. Cases 9, 3, 13 and 4 later clear,
        // replace or recolour it, so moving this block below the switch would undo their changes.
        if (command_class != 2) {
            button.setPadding(0, 30, 0, 0);
            SpannableString contents;
            if (supported) {
                contents = new SpannableString(DeviceUtil.convertSceneValueToGraphic(devContent, getResources()));
            } else {
                contents = new SpannableString(String.valueOf(devContent));
            }
            // A zero devContent always shows blank text, even when supported would have drawn a
            // graphic.
            if (devContent == 0) {
                contents = new SpannableString("");
            }
            // 17 is Gravity.CENTER, which centres the text both ways.
            button.setGravity(17);
            // The span covers the whole text, doubling its size. On empty text it spans zero
            // characters.
            contents.setSpan(new RelativeSizeSpan(2.0f), 0, contents.length(), 0);
            button.setText(contents);
            button.setTextColor(getResources().getColor(android.R.color.white));
        } else {
            button.setPadding(0, 25, 0, 0);
            // shown count; devContent itself stays unchanged for the background below
            int displayValue;
            // Maps devContent to the shown count. 0 shows 1, 1 and 2 show nothing, and any other
            // value shows one less (3 shows "2", 5 shows "4"). Negative values give a count of 0
            // or less, so they also show nothing.
            if (devContent == 0) {
                displayValue = 1;
            } else if (devContent < 1 || devContent > 2) {
                displayValue = devContent - 1;
            } else {
                displayValue = 0;
            }
            SpannableString contents2 = new SpannableString(String.valueOf(displayValue));
            if (displayValue <= 0) {
                contents2 = new SpannableString("");
            }
            button.setGravity(17);
            contents2.setSpan(new RelativeSizeSpan(2.0f), 0, contents2.length(), 0);
            button.setText(contents2);
            button.setTextColor(getResources().getColor(android.R.color.white));
        }
        // The default label sits between other cases. Java matches cases by value, not by
        // position, so 1, 2, 3 and 4 still reach their own branches.
        switch (command_class) {



            case 9: {
                if (devContent == 1) {
                    button.setBackgroundResource(R.drawable.zwave_ness_status_fire);
                } else if (devContent == 2) {
                    button.setBackgroundResource(R.drawable.zwave_ness_status_panic);
                } else if (devContent == 3) {
                    button.setBackgroundResource(R.drawable.zwave_ness_status_medical);
                } else if (devContent == 4) {
                    button.setBackgroundResource(R.drawable.zwave_ness_status_duress);
                } else {
                    button.setBackgroundResource(R.drawable.zwave_ness_status_default);
                }
                button.setText("");
            }
            break;

            case 10:
            case 11:
                    // Classes 10, 11 and 13 read buffer[1], so buffer must be non-null and hold at
                    // least two bytes for them. Otherwise this throws.
                    if (buffer[1] == 1) {
                        button.setBackgroundResource(R.drawable.sceneremote_up);
                    } else if (buffer[1] == 2) {
                        button.setBackgroundResource(R.drawable.sceneremote_down);
                    } else {
                        button.setBackgroundResource(R.drawable.sceneremote);
                    }
                    break;
            case 13: {
                if (buffer[1] == 3) {
                    // This is string concatenation, so devContent 3 shows "3x2". It replaces the
                    // count set above.
                    button.setText(devContent + "x2");
                }
                button.setBackgroundResource(R.drawable.sceneremote);
            }
            break;

            default: {
                button.setBackgroundResource(R.drawable.sceneremote);
            }
            break;

            case 1:
                button.setBackgroundResource(R.drawable.sceneremote);
                break;

            case 2:
                // setPadding replaces all four sides, so the top padding of 25 set earlier is
                // dropped here.
                button.setPadding(0, 0, 0, 165);
                if (devContent == 1) {
                    button.setBackgroundResource(R.drawable.sceneremote_button_release);
                } else if (devContent == 2) {
                    button.setBackgroundResource(R.drawable.sceneremote_button_held_down);
                } else {
                    button.setBackgroundResource(R.drawable.sceneremote_button);
                }
                break;
            case 4: {

                // Keypad clears the padding and switches the text to black, overriding the white
                // set above.
                button.setPadding(0, 0, 0, 0);
                button.setTextColor(getResources().getColor(android.R.color.black));
                button.setBackgroundResource(R.drawable.sceneremote_keypad);


            }
            break;
            case 3: {
                // Values outside 0 to 6 keep whatever background the button already has.
                switch (devContent) {
                    case 0:
                        button.setBackgroundResource(R.drawable.sceneremote_swipe_d4);
                        break;
                    case 1:
                        button.setBackgroundResource(R.drawable.sceneremote_swipe_up);
                        break;
                    case 2:
                        button.setBackgroundResource(R.drawable.sceneremote_swipe_down);
                        break;
                    case 3:
                        button.setBackgroundResource(R.drawable.sceneremote_swipe_l);
                        break;
                    case 4:
                        button.setBackgroundResource(R.drawable.sceneremote_swipe_r);
                        break;
                    case 5:
                        button.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r);
                        break;
                    case 6:
                        button.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l);
                        break;
                }
                // Swipe buttons show only the arrow image, so the count text set above is cleared.
                button.setText("");

            }
            break;
        }
    }


    /**
     * Builds the failure dialog for ids 32, 33 and 34, which share a title and differ only in
     * message. Any other id returns null, so callers must check. The OK handlers run no code of
     * their own.
     */
    private AlertCustomDialog createDialog(int id)
    {
        AlertCustomDialog dialog = null;
        switch (id)
        {
            case 32:
            {
                dialog = new AlertCustomDialog(this)
                        .setTitle(getResources().getString(R.string.scene_selete_failed))
                        .setMessage(getResources().getString(R.string.scene_item_repeated_selection))
                        .setPositiveButton(getResources().getString(R.string.ok), (dialog12, which) -> {

                        })
                        .create();

            }
            break;
            case 33:
            {
                dialog = new AlertCustomDialog(this)
                        .setTitle(getResources().getString(R.string.scene_selete_failed))
                        .setMessage(getResources().getString(R.string.scene_room_selete_nosensor))
                        .setPositiveButton(getResources().getString(R.string.ok), (dialog1, which) -> {

                        })
                        .create();
            }
            break;
            case 34:
            {
                dialog = new AlertCustomDialog(this)
                        .setTitle(getResources().getString(R.string.scene_selete_failed))
                        .setMessage(getResources().getString(R.string.scene_room_selete_noswitch))
                        .setPositiveButton(getResources().getString(R.string.ok), (dialog2, which) -> {

                        })
                        .create();
            }
            break;
        }
        return dialog;
    }

}
