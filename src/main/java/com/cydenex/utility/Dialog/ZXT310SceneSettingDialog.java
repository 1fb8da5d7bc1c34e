/*
 * Lets the user pick one remote key, an optional power key and a channel for a ZXT310 scene
 * command, and writes that choice into a ZwaveSceneAllInfoData.CmdStatus. The caller passes in the
 * CmdStatus, a channel and a Callback through the setter. onCreateView decodes existing parameters
 * of the 0x8f form or the 0xff/0xf8 form into controlType, isPowerOn and channelType, then builds
 * the views from those fields. Key clicks, the power check box and the channel spinner change the
 * same fields. Submit encodes them back into the same CmdStatus, using the 0xff/0xf8 form whenever
 * channel is not -1, and passes it to the Callback.
 */
package com.cydenex.utility.Dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.cydenex.mCamView2.R;
import com.cydenex.utility.ZwaveSceneAllInfoData;

import java.nio.ByteBuffer;

public class ZXT310SceneSettingDialog extends DialogFragment {
    View dialogLyaout;
    private Context mContext;
    private int channel;
    private ZwaveSceneAllInfoData.CmdStatus cmdStatus;
    /**
     * NONE means no key is chosen. Submit refuses to go on while this is NONE and power is off.
     */
    private ControlType controlType = ControlType.NONE;
    /**
     * Only used by the 0x8f form. Its ordinal plus one is the channel byte that is written.
     */
    private ChannelType channelType = ChannelType.CH1;
    private boolean isPowerOn = false;
    private CheckBox powerCheckBox;
    private ImageView bt_power, bt_normalUp, bt_normalDown, bt_normalRight, bt_normalLeft, btChannelUp, btChannelDown;
    private Button bt_normalcenter;
    private Spinner channelSpinner;
    private Callback callback;

    /**
     * Only the Bundle goes through the fragment arguments. Of the setter values, the command and
     * the channel are kept in the saved state; the callback is not, so a recreated dialog sends no
     * result.
     */
    public ZXT310SceneSettingDialog() {
    }

    /**
     * The one-step form the scene pages use: takes the values of the setter and shows itself on the
     * caller's activity.
     */
    public ZXT310SceneSettingDialog(Context context, ZwaveSceneAllInfoData.CmdStatus cmdStatus, int channel, Callback callback) {
        setZXT310SceneSettingDialog(context, cmdStatus, channel, callback);
        // If the context is not a FragmentActivity, the dialog is built but not shown, and the
        // caller must call show itself.
        if (context instanceof androidx.fragment.app.FragmentActivity) {
            show(((androidx.fragment.app.FragmentActivity) context).getSupportFragmentManager(), "ZXT310SceneSettingDialog");
        }
    }

    /**
     * No code here reads the arguments. Submit writes into cmdStatus, so the setter must still be
     * called before the user can press OK.
     */
    public static ZXT310SceneSettingDialog newInstance(Bundle args) {
        ZXT310SceneSettingDialog dialog = new ZXT310SceneSettingDialog();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * A channel of -1 selects the 0x8f form and shows the channel spinner. Any other value selects
     * the 0xff/0xf8 form, writes that value as its channel byte and hides the spinner.
     */
    public void setZXT310SceneSettingDialog(Context mContext, ZwaveSceneAllInfoData.CmdStatus cmdStatus, int channel, Callback callback) {
        this.mContext = mContext;
        this.cmdStatus = cmdStatus;
        this.channel = channel;
        this.callback = callback;
    }

    private static final String STATE_CMD_STATUS = "cmdStatus";
    private static final String STATE_CHANNEL = "channel";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            cmdStatus = (ZwaveSceneAllInfoData.CmdStatus) savedInstanceState.getSerializable(STATE_CMD_STATUS);
            // The default keeps the channel already set if the key is absent.
            channel = savedInstanceState.getInt(STATE_CHANNEL, channel);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(STATE_CMD_STATUS, cmdStatus);
        outState.putInt(STATE_CHANNEL, channel);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dialogLyaout = inflater.inflate(R.layout.zxt310_scene_setting_layout, null);
        // mContext is replaced by the inflated view's context because the Context from the setter
        // is not saved. After recreation it would be null, and initButtons needs it for the
        // spinner adapter.
        mContext = dialogLyaout.getContext();

        // Parsing must run before initDialog, since initButtons sets the check box from isPowerOn
        // and refreshUI highlights controlType and selects channelType. Any other command keeps
        // the defaults: NONE, power off, CH1.
        if (cmdStatus != null && cmdStatus.cmd_class == 0x8f) {
            parseControlTypes(cmdStatus.parameters);
        } else if (cmdStatus != null && cmdStatus.cmd_class == 0xff && cmdStatus.cmd == 0xf8) {
            parseZMoteControlTypes(cmdStatus.parameters);
        }
        initDialog();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(com.tuya.sdk.log.R.color.transparent);
        // The 50 px side padding keeps the full-width, centred window off the screen edges.
        window.getDecorView().setPadding(50, 0, 50, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        // Swallow the back key so the dialog is not dismissed by it
        getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        return dialogLyaout;
    }

    /**
     * The layout is a channel byte (skipped; the setter's channel is used instead), a key count,
     * then that many one-byte key codes. For example, {2, 2, 39, 30} gives power on plus
     * NORMAL_UP. Reading stops at the count, so the zero padding left by generateSceneDataForZMote
     * is never read as NONE.
     */
    private void parseZMoteControlTypes(byte[] parameters) {
        ByteBuffer buffer = ByteBuffer.wrap(parameters);
        buffer.get(); //channel
        int len1 = buffer.get() & 0xff;
        int index = 0;
        while (buffer.hasRemaining() && index < len1) {
            int val = buffer.get() & 0xff;
            // A code of 39 only sets isPowerOn. Any other code that matches a ControlType value
            // replaces controlType, so the last matching key wins and an unknown code leaves it
            // unchanged.
            for (ControlType type : ControlType.values()) {
                if (ControlType.POWER.getValue() == (val & 0xff)) {
                    isPowerOn = true;
                } else {
                    if (type.getValue() == (val & 0xff)) {
                        controlType = type;
                    }
                }
            }
            index += 1;
        }
    }

    /**
     * After a command-count byte (skipped), each entry is a length byte followed by that many
     * bytes. Entries starting with 0x70 carry the channel and entries starting with 0x94 carry a
     * key. Other entries are skipped. A length longer than the remaining bytes makes
     * ByteBuffer.get throw BufferUnderflowException.
     */
    private void parseControlTypes(byte[] parameters) {
        ByteBuffer buffer = ByteBuffer.wrap(parameters);
        buffer.get(); //command count
        while (buffer.hasRemaining()) {
            byte len1 = buffer.get();
            // A zero length ends parsing. This is how the zero padding after the last entry in the
            // 25-byte array from generateSceneData is left unread.
            if ((len1 & 0xff) <= 0) {
                break;
            } else {
                byte[] newByteBuffer1 = new byte[len1 & 0xff];
                buffer.get(newByteBuffer1);
                if ((newByteBuffer1[0] & 0xff) == 0x70) {
                    //save chanel
                    channelType = ChannelType.values()[(newByteBuffer1[4] & 0xff) - 1];
                    continue;
                }
                if ((newByteBuffer1[0] & 0xff) == 0x94) {
                    for (ControlType type : ControlType.values()) {
                        // Byte 7 is the low byte of the big-endian int key written by
                        // generateSceneData. The bytes 0x94, 0x01, r, 0x00, 0, 0, 0, 39 mark power
                        // on.
                        if (ControlType.POWER.getValue() == (newByteBuffer1[7] & 0xff)) {
                            isPowerOn = true;
                        } else {
                            if (type.getValue() == (newByteBuffer1[7] & 0xff)) {
                                controlType = type;
                            }
                        }
                    }
                }
            }
        }
    }

    private void generateSceneData() {
        cmdStatus.cmd_class = 0x8f;
        cmdStatus.cmd = 0x01;
        ByteBuffer buff = ByteBuffer.allocate(25);
        // The count is one channel entry, plus one if power is on, plus one if a key is chosen.
        byte commands_length = (byte) (isPowerOn ? 2 : 1);
        if (controlType.getValue() != ControlType.NONE.getValue()) {
            commands_length += 1;
        }
        buff.put(commands_length);
        buff.put((byte) 0x05);
        buff.put((byte) 0x70);
        buff.put((byte) 0x04);
        buff.put((byte) 0x26);
        buff.put((byte) 0x01);
        buff.put((byte) (channelType.ordinal() + 1));
        if (isPowerOn) {
            buff.put((byte) 0x08);
            buff.put((byte) 0x94);
            buff.put((byte) 0x01);
            // The value runs from 1 to 255, since Math.random() is below 1.0. It is then stored as
            // a signed byte.
            buff.put((byte) (int) (255 * Math.random() + 1));
            buff.put((byte) 0x00);
            buff.putInt(ControlType.POWER.getValue());
        }
        buff.put((byte) 0x08);
        buff.put((byte) 0x94);
        buff.put((byte) 0x01);
        buff.put((byte) (int) (255 * Math.random() + 1));
        buff.put((byte) 0x00);
        // With power on and NORMAL_UP, the count is 3 and the entries take 1 + 6 + 9 + 9 = 25
        // bytes, which exactly fills the buffer.
        buff.putInt(controlType.getValue());
        // The whole 25-byte array is kept, zeros included. Power off with NORMAL_UP writes 16
        // bytes, so cmdLen is 18, and the zero at position 16 ends parseControlTypes.
        cmdStatus.cmdLen = 2 + buff.position();
        cmdStatus.parameters = buff.array();
    }

    private void initDialog() {
        initButtons(dialogLyaout);
        refreshUI();
    }

    /**
     * Writes the channel from the setter, the key count, then one byte per key with power first.
     * For example, channel 2 with power on and OK gives {2, 2, 39, 36, 0, …} and cmdLen 6.
     */
    private void generateSceneDataForZMote() {
        cmdStatus.cmd_class = 0xFF;
        cmdStatus.cmd = 0xF8;
        ByteBuffer byteBuffer = ByteBuffer.allocate(25);
        int buttons_length = 0;
        if (isPowerOn) {
            buttons_length += 1;
        }
        if (controlType.getValue() != ControlType.NONE.getValue()) {
            buttons_length += 1;
        }
        byteBuffer.put((byte) channel);
        byteBuffer.put((byte) buttons_length);
        if (isPowerOn) {
            byteBuffer.put((byte) ControlType.POWER.getValue());
        }
        if (controlType.getValue() != ControlType.NONE.getValue()) {
            byteBuffer.put((byte) controlType.getValue());
        }
        cmdStatus.cmdLen = 2 + byteBuffer.position();
        cmdStatus.parameters = byteBuffer.array();
    }

    /**
     * Each of the six arrow and channel icons is reset before one is highlighted, so only the
     * current key shows as selected. OK, power and parsed keys with no button here get no
     * highlight.
     */
    private void refreshUI() {
        bt_normalUp.setImageResource(R.drawable.new_av_normal_up);
        bt_normalDown.setImageResource(R.drawable.new_av_normal_down);
        bt_normalRight.setImageResource(R.drawable.new_av_normal_right);
        bt_normalLeft.setImageResource(R.drawable.new_av_normal_left);
        btChannelUp.setImageResource(R.drawable.new_av_ch_up);
        btChannelDown.setImageResource(R.drawable.new_av_ch_down);
        switch (controlType) {
            case NORMAL_UP:
                bt_normalUp.setImageResource(R.drawable.new_av_normal_up_h);
                break;
            case NORMAL_DOWN:
                bt_normalDown.setImageResource(R.drawable.new_av_normal_down_h);
                break;
            case NORMAL_RIGHT:
                bt_normalRight.setImageResource(R.drawable.new_av_normal_right_h);
                break;
            case NORMAL_LEFT:
                bt_normalLeft.setImageResource(R.drawable.new_av_normal_left_h);
                break;
            case CHANNEL_UP:
                btChannelUp.setImageResource(R.drawable.new_av_ch_up_h);
                break;
            case CHANNEL_DOWN:
                btChannelDown.setImageResource(R.drawable.new_av_ch_down_h);
                break;
        }
        // Selecting the spinner item fires onItemSelected, which writes the same channelType back.
        channelSpinner.setSelection(channelType.ordinal());
    }

    private void initButtons(View dialogLyaout) {
        powerCheckBox = dialogLyaout.findViewById(R.id.powerCheckBox);
        bt_power = dialogLyaout.findViewById(R.id.bt_power);
        bt_normalUp = dialogLyaout.findViewById(R.id.bt_normalUp);
        bt_normalDown = dialogLyaout.findViewById(R.id.bt_normalDown);
        bt_normalRight = dialogLyaout.findViewById(R.id.bt_normalRight);
        bt_normalLeft = dialogLyaout.findViewById(R.id.bt_normalLeft);
        btChannelUp = dialogLyaout.findViewById(R.id.btChannelUp);
        btChannelDown = dialogLyaout.findViewById(R.id.btChannelDown);
        bt_normalcenter = dialogLyaout.findViewById(R.id.bt_normalcenter);
        bt_normalcenter.setOnClickListener(listener);
        bt_normalUp.setOnClickListener(listener);
        bt_normalDown.setOnClickListener(listener);
        bt_normalRight.setOnClickListener(listener);
        bt_normalLeft.setOnClickListener(listener);
        btChannelUp.setOnClickListener(listener);
        btChannelDown.setOnClickListener(listener);
        // the way out of the dialog (the back key is swallowed): close, or OK to keep the choice
        dialogLyaout.findViewById(R.id.zxt310_close).setOnClickListener(this::onCloseClick);
        dialogLyaout.findViewById(R.id.zxt310_submit).setOnClickListener(this::onSubmitClick);

        // The listener is registered before setChecked, so a parsed power-on state also switches
        // the power icon.
        powerCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isPowerOn = isChecked;
            if (isChecked) {
                bt_power.setImageResource(R.drawable.new_av_power_icon_h);
            } else {
                bt_power.setImageResource(R.drawable.new_av_power_icon_not_select);
            }
        });
        powerCheckBox.setChecked(isPowerOn);

        channelSpinner = dialogLyaout.findViewById(R.id.spinner_channel);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(mContext,
                R.array.avir_channel, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_layout);
        channelSpinner.setAdapter(adapter);
        channelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The item position is used as the ChannelType index, so the entries in
                // R.array.avir_channel must follow CH1 to CH6 order and number no more than six.
                channelType = ChannelType.values()[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The 0xff/0xf8 form takes its channel from the setter, so the channel choice is hidden.
        if (channel != -1) {
            dialogLyaout.findViewById(R.id.select_channel_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Only one key is kept at a time: each click replaces the previous choice and redraws the
     * highlights.
     */
    private View.OnClickListener listener = v -> {
        if (v == bt_normalUp) {
            controlType = ControlType.NORMAL_UP;
        } else if (v == bt_normalDown) {
            controlType = ControlType.NORMAL_DOWN;
        } else if (v == bt_normalRight) {
            controlType = ControlType.NORMAL_RIGHT;
        } else if (v == bt_normalLeft) {
            controlType = ControlType.NORMAL_LEFT;
        } else if (v == btChannelUp) {
            controlType = ControlType.CHANNEL_UP;
        } else if (v == btChannelDown) {
            controlType = ControlType.CHANNEL_DOWN;
        } else if (v == bt_normalcenter) {
            controlType = ControlType.OK;
        }
        refreshUI();
    };

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onSubmitClick(View view) {
        // If neither a key nor power is chosen, the error dialog is shown and this dialog stays
        // open with nothing written.
        if (controlType.getValue() == ControlType.NONE.getValue() && !isPowerOn) {
            new AlertCustomDialog(mContext).setTitle(R.string.error).setMessage(R.string.set_scene_error)
                    .setPositiveButton(R.string.ok, null).create().show();
        } else {
            if (channel != -1) {
                generateSceneDataForZMote();
            } else {
                generateSceneData();
            }
            // The dialog is dismissed before the callback runs. After a recreation, callback is
            // null and the edited cmdStatus reaches no caller.
            dismiss();
            if (callback != null) {
                callback.onFinish(cmdStatus);
            }
        }
    }

    /**
     * Receives the same CmdStatus object that was passed to the setter, now changed in place.
     */
    public interface Callback {
        void onFinish(ZwaveSceneAllInfoData.CmdStatus cmdStatus);
    }

    public enum ChannelType {
        CH1, CH2, CH3, CH4, CH5, CH6
    }

    /**
     * Each value is the key code written into the parameters and matched while parsing.
     * Declaration order is not value order, and NONE's 0 means no key.
     */
    public enum ControlType {
        NONE(0),
        VOL_UP(3),
        VOL_DOWN(2),
        CHANNEL_UP(4),
        CHANNEL_DOWN(5),
        POWER(39),
        MUTE(1),
        REWIND(23),
        STOP(20),
        PAUSE(21),
        PLAY(19),
        FASTFORWARD(22),
        KEYIN_0(6),
        KEYIN_1(7),
        KEYIN_2(8),
        KEYIN_3(9),
        KEYIN_4(10),
        KEYIN_5(11),
        KEYIN_6(12),
        KEYIN_7(13),
        KEYIN_8(14),
        KEYIN_9(15),
        MENU(29),
        EXIT(37),
        AV(38),
        RECORD(25),
        NORMAL_UP(30),
        NORMAL_DOWN(35),
        NORMAL_LEFT(32),
        NORMAL_RIGHT(33),
        OK(36);
        private int value;

        ControlType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
