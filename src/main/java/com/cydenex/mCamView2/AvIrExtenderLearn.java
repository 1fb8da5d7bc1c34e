/*
 * Drives the IR learning screen for a remote-control device, taking the device record and an
 * optional channel from the fragment arguments and handing both to an AvViewModelLeaen. Each
 * on-screen remote key is mapped to a controlType, and a click asks the view model to start
 * learning that key. The view model's status LiveData then drives the UI: a loading dialog, a
 * learning wait dialog with a spinning image, failure toasts, or closing the screen. If no channel
 * arrived in the arguments, a dialog asks for a channel from 1 to 6 before learning starts. Once
 * the fragment has been stopped, the next resume dismisses any wait dialog and finishes the
 * screen.
 */
package com.cydenex.mCamView2;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.databinding.AvirExtenderPanelBinding;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.InputFilterMinMax;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.avirextenderseries.AvViewModelLeaen;

import java.util.ArrayList;

/**
 * A full-screen fragment whose keys do not send commands; each click starts learning for the
 * matching key.
 */
public class AvIrExtenderLearn extends SVFragment {
    /**
     * Device record read from the arguments; its device_type picks the wait dialog background when
     * a channel was passed in.
     */
    ZwaveAllInfoData z_Data;
    Bundle bundle;
    ImageView button_volUp, button_volDown, button_channelUp, button_channelDown, button_mute, button_av, button_power;
    Button button_normalUp, button_normalDown, button_normalLeft, button_normalRight;
    Button button_back, button_menu, button_exit, button_record, button_ok;
    Button button_rewind, button_stop, button_pause, button_play, button_fastforward;
    /**
     * Holds the latest status delivered by the observer in onCreateView; it is overwritten on
     * every change.
     */
    AvViewModelLeaen.AvType mType;
    TextView selectChannelMsg;
    Spinner channelSpinner;
    AvirExtenderPanelBinding databinding;
    /**
     * Digit keys held in index order, so index n holds key n; the click handler relies on this,
     * for example get(3) maps to KEYIN_3.
     */
    ArrayList<Button> ketinButtonArray = new ArrayList<>();
    /**
     * The current learning wait dialog. Each showLearnWaitingDialog call replaces it, and it is
     * dismissed on TYPE_NORMAL, TYPE_FAIL, and on resume after the fragment was stopped.
     */
    AlertDialog WaitingDialog;
    /**
     * -1 means no channel came in the arguments; in that case the select-channel dialog is shown
     * and the wait dialog keeps its default look.
     */
    private int channel = -1;
    /**
     * Set in onStop and read in onResume, so any resume after the fragment has been stopped ends
     * the screen.
     */
    private boolean isGoToBackGround = false;

    public AvIrExtenderLearn() {
        // Required empty public constructor
    }

    /**
     * Expected keys in the bundle are "z_Data" (a serializable ZwaveAllInfoData) and "channel" (an
     * int, -1 when absent).
     */
    public static AvIrExtenderLearn newInstance(Bundle bundle) {
        AvIrExtenderLearn fragment = new AvIrExtenderLearn();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onBackPressed() {
        // Finishes the fragment first, then lets the base class handle the back press.
        this.finish();
        super.onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        databinding = AvirExtenderPanelBinding.inflate(inflater);
        // Scoped to this fragment, so the same view model instance is returned while the fragment
        // lives, including across view recreation.
        AvViewModelLeaen viewModel = new ViewModelProvider(this).get(AvViewModelLeaen.class);

        bundle = getArguments();
        if (bundle != null) {
            z_Data = (ZwaveAllInfoData) bundle.getSerializable("z_Data");
            // A missing "channel" key yields -1, the same value as the field's default.
            channel = bundle.getInt("channel", -1);
            // Channel and device are passed in before the observer is registered and before any
            // key can be clicked.
            viewModel.setChannel(channel);
            viewModel.setZdata(z_Data);
        } else {
            this.finish();
        }

        // onCreateView can run again on the same fragment instance. Without the clear, the old
        // buttons would stay at indexes 0–9 and new clicks would match nothing.
        ketinButtonArray.clear();
        ketinButtonArray.add(databinding.btKey0);
        ketinButtonArray.add(databinding.btKey1);
        ketinButtonArray.add(databinding.btKey2);
        ketinButtonArray.add(databinding.btKey3);
        ketinButtonArray.add(databinding.btKey4);
        ketinButtonArray.add(databinding.btKey5);
        ketinButtonArray.add(databinding.btKey6);
        ketinButtonArray.add(databinding.btKey7);
        ketinButtonArray.add(databinding.btKey8);
        ketinButtonArray.add(databinding.btKey9);
        button_channelUp = databinding.btChannelUp;
        button_channelDown = databinding.btChannelDown;

        button_volUp = databinding.btVolUp;
        button_volDown = databinding.btVolDown;
        button_power = databinding.btPower;
        button_mute = databinding.btMute;
        button_back = databinding.backBtn;

        button_normalUp = databinding.btNormalUp;
        button_normalDown = databinding.btNormalDown;
        button_normalLeft = databinding.btNormalLeft;
        button_normalRight = databinding.btNormalRight;
        button_av = databinding.btAv;

        button_menu = databinding.btMenu;
        button_exit = databinding.btExit;
        button_record = databinding.btRocord;
        button_ok = databinding.btOk;

        button_rewind = databinding.btRewind;
        button_stop = databinding.btStop;
        button_pause = databinding.btPause;
        button_play = databinding.btPlay;
        button_fastforward = databinding.btFastforward;
        channelSpinner = databinding.spinnerChannel;
        selectChannelMsg = databinding.leaenMsg;

        button_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // One listener serves every learnable key and dispatches by reference comparison with the
        // bound views; a view that matches no branch is ignored.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view == button_channelUp) {
                    viewModel.actionStarLeaenMode(AvViewModelLeaen.controlType.CHANNEL_UP);
                } else if (view == button_channelDown) {
                    viewModel.actionStarLeaenMode(AvViewModelLeaen.controlType.CHANNEL_DOWN);
                } else if (view == button_volUp) {
                    viewModel.actionStarLeaenMode(AvViewModelLeaen.controlType.VOL_UP);
                } else if (view == button_volDown) {
                    viewModel.actionStarLeaenMode(AvViewModelLeaen.controlType.VOL_DOWN);
                } else if (view == button_power) {
                    viewModel.actionStarLeaenMode(AvViewModelLeaen.controlType.POWER);
                } else if (view == button_mute) {
                    viewModel.actionStarLeaenMode(AvViewModelLeaen.controlType.MUTE);
                } else if (view == button_rewind) {
                    viewModel.actionStarLeaenMode(AvViewModelLeaen.controlType.REWIND);
                } else if (view == button_stop) {
                    viewModel.actionStarLeaenMode(AvViewModelLeaen.controlType.STOP);
                } else if (view == button_pause) {
                    viewModel.actionStarLeaenMode(AvViewModelLeaen.controlType.PAUSE);
                } else if (view == button_play) {
                    viewModel.actionStarLeaenMode(AvViewModelLeaen.controlType.PLAY);
                } else if (view == button_fastforward) {
                    viewModel.actionStarLeaenMode(AvViewModelLeaen.controlType.FASTFORWARD);
                } else if (view == ketinButtonArray.get(0)) {
                    viewModel.actionStarLeaenMode(AvViewModelLeaen.controlType.KEYIN_0);
                } else if (view == ketinButtonArray.get(1)) {
                    viewModel.actionStarLeaenMode(AvViewModelLeaen.controlType.KEYIN_1);
                } else if (view == ketinButtonArray.get(2)) {
                    viewModel.actionStarLeaenMode(AvViewModelLeaen.controlType.KEYIN_2);
                } else if (view == ketinButtonArray.get(3)) {
                    viewModel.actionStarLeaenMode(AvViewModelLeaen.controlType.KEYIN_3);
                } else if (view == ketinButtonArray.get(4)) {
                    viewModel.actionStarLeaenMode(AvViewModelLeaen.controlType.KEYIN_4);
                } else if (view == ketinButtonArray.get(5)) {
                    viewModel.actionStarLeaenMode(AvViewModelLeaen.controlType.KEYIN_5);
                } else if (view == ketinButtonArray.get(6)) {
                    viewModel.actionStarLeaenMode(AvViewModelLeaen.controlType.KEYIN_6);
                } else if (view == ketinButtonArray.get(7)) {
                    viewModel.actionStarLeaenMode(AvViewModelLeaen.controlType.KEYIN_7);
                } else if (view == ketinButtonArray.get(8)) {
                    viewModel.actionStarLeaenMode(AvViewModelLeaen.controlType.KEYIN_8);
                } else if (view == ketinButtonArray.get(9)) {
                    viewModel.actionStarLeaenMode(AvViewModelLeaen.controlType.KEYIN_9);
                } else if (view == button_normalUp) {
                    viewModel.actionStarLeaenMode(AvViewModelLeaen.controlType.NORMAL_UP);
                } else if (view == button_normalDown) {
                    viewModel.actionStarLeaenMode(AvViewModelLeaen.controlType.NORMAL_DOWN);
                } else if (view == button_normalLeft) {
                    viewModel.actionStarLeaenMode(AvViewModelLeaen.controlType.NORMAL_LEFT);
                } else if (view == button_normalRight) {
                    viewModel.actionStarLeaenMode(AvViewModelLeaen.controlType.NORMAL_RIGHT);
                } else if (view == button_av) {
                    viewModel.actionStarLeaenMode(AvViewModelLeaen.controlType.AV);
                } else if (view == button_menu) {
                    viewModel.actionStarLeaenMode(AvViewModelLeaen.controlType.MENU);
                } else if (view == button_exit) {
                    viewModel.actionStarLeaenMode(AvViewModelLeaen.controlType.EXIT);
                } else if (view == button_record) {
                    viewModel.actionStarLeaenMode(AvViewModelLeaen.controlType.RECORD);
                } else if (view == button_ok) {
                    viewModel.actionStarLeaenMode(AvViewModelLeaen.controlType.OK);
                }

            }
        };

        // The spinner stays hidden; the channel is chosen through the numeric dialog instead.
        channelSpinner.setVisibility(View.GONE);

        button_channelUp.setOnClickListener(onClickListener);
        button_channelDown.setOnClickListener(onClickListener);
        button_volUp.setOnClickListener(onClickListener);
        button_volDown.setOnClickListener(onClickListener);
        button_power.setOnClickListener(onClickListener);
        button_mute.setOnClickListener(onClickListener);
        button_rewind.setOnClickListener(onClickListener);
        button_stop.setOnClickListener(onClickListener);
        button_pause.setOnClickListener(onClickListener);
        button_play.setOnClickListener(onClickListener);
        button_fastforward.setOnClickListener(onClickListener);
        button_normalUp.setOnClickListener(onClickListener);
        button_normalDown.setOnClickListener(onClickListener);
        button_normalLeft.setOnClickListener(onClickListener);
        button_normalRight.setOnClickListener(onClickListener);
        button_av.setOnClickListener(onClickListener);
        button_menu.setOnClickListener(onClickListener);
        button_exit.setOnClickListener(onClickListener);
        button_record.setOnClickListener(onClickListener);
        button_ok.setOnClickListener(onClickListener);
        // Digit keys share the same listener and are registered in a loop over the list.
        for (Button button : ketinButtonArray) {
            button.setOnClickListener(onClickListener);
        }

        // Bound to the view lifecycle, so updates stop when the view is destroyed and resume for a
        // recreated view.
        viewModel.getCurrentStatus().observe(getViewLifecycleOwner(), new Observer<AvViewModelLeaen.AvType>() {
            @Override
            public void onChanged(AvViewModelLeaen.AvType avType) {
                mType = avType;
                switch (avType) {
                    case TYPE_LOADING:
                        Log.e("william", "TYPE_LOADING");
                        // Loading dialog helpers come from SVFragment and are not defined here.
                        showLoadingDialog();
                        break;
                    case TYPE_NORMAL:
                        Log.e("william", "TYPE_NORMAL");

                        // Normal state closes both the loading dialog and any learning wait
                        // dialog, so it serves as the common idle state after success or failure.
                        dismissLoadingDialog();
                        if (WaitingDialog != null && WaitingDialog.isShowing()) {
                            WaitingDialog.dismiss();
                        }
                        break;
                    case TYPE_LEARNING:
                        Log.e("william", "TYPE_LEARNING");
                        showLearnWaitingDialog();
                        break;
                    // On failure the wait dialog closes and a toast appears, then the status is
                    // reset to TYPE_NORMAL. That reset fires this observer again with TYPE_NORMAL
                    // and also dismisses the loading dialog.
                    case TYPE_FAIL:
                        Log.e("william", "TYPE_FAIL");
                        if (WaitingDialog != null && WaitingDialog.isShowing()) {
                            WaitingDialog.dismiss();
                        }
                        Toast.makeText(getActivity(), R.string.settings_updated_failed, Toast.LENGTH_SHORT).show();
                        viewModel.setStatus(AvViewModelLeaen.AvType.TYPE_NORMAL);
                        break;
                    // A failed channel set is not recoverable here: the loading dialog closes, a
                    // toast is shown, and the screen finishes.
                    case TYPE_SET_CHANNEL_FAIL:
                        Log.e("william", "TYPE_SET_CHANNEL_FAIL");
                        dismissLoadingDialog();
                        Toast.makeText(getActivity(), R.string.settings_updated_failed, Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                }
            }
        });

        // With a known channel, the select-channel area is hidden with INVISIBLE, so it still
        // takes layout space. Otherwise the channel dialog is created and shown at once.
        if (channel != -1) {
            databinding.selectChannelLayout.setVisibility(View.INVISIBLE);
        } else {
            showSelectChannelDialog(viewModel).show();
        }

        // Keeps touches on empty areas from reaching views beneath this fragment.
        databinding.getRoot().setClickable(true); //防止底層click
        return databinding.getRoot();
    }

    /**
     * Builds a fresh non-cancelable dialog with a spinning image on every call and stores it in
     * WaitingDialog for later dismissal.
     */
    public void showLearnWaitingDialog() {
        AlertDialog.Builder dialog_builder = new AlertDialog.Builder(getActivity());

        View layout = getLayoutInflater().inflate(R.layout.avir_extender_wait_dialog, null);

        // Depends on the field, not on the view model. A channel picked through the dialog leaves
        // the field at -1, so the default background and texts are used.
        if (channel != -1) {
            if (z_Data.device_type == AnotherGatewayType.CONFIO_ZMOTE) {
                layout.findViewById(R.id.relayout).setBackgroundResource(R.drawable.zmote_remotebg);
            } else if (z_Data.device_type == AnotherGatewayType.WIFI_DEVICE) {
                layout.findViewById(R.id.relayout).setBackgroundResource(R.drawable.wifi_device_remotebg);
            } else if (z_Data.device_type == AnotherGatewayType.ZWAVE_IR_REPEATER) {
                layout.findViewById(R.id.relayout).setBackgroundResource(R.drawable.zwave_ir_repeater_remotebg);
            }
            TextView tvDistance = layout.findViewById(R.id.textView10);
            tvDistance.setText("10 cm");

            TextView tvTips = layout.findViewById(R.id.power_tip);
            // Removes the quoted placeholder token from the localized message rather than filling
            // it with a device name.
            tvTips.setText(getResources().getString(R.string.zmote_wait_dialog_msg_another).replace("\"xxx\"", ""));
        }

        ImageView ivLoading = layout.findViewById(R.id.imageView);
        ivLoading.setVisibility(View.VISIBLE);
        // One full turn every 900 ms, repeated until the dialog is dismissed. The linear interpolator keeps the
        // speed constant so the spinner does not ease at the end of each turn.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(ivLoading, "rotation", 0f, 360f);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setRepeatMode(ValueAnimator.RESTART);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setDuration(900);
        objectAnimator.start();

        dialog_builder.setView(layout);
        WaitingDialog = dialog_builder.create();
        // The animator repeats without end, so it is cancelled when the dialog closes; otherwise
        // it would keep running on a detached view.
        WaitingDialog.setOnDismissListener(d -> objectAnimator.cancel());
        // Back cannot close it; only a status change or the resume handler dismisses it.
        WaitingDialog.setCancelable(false);
        WaitingDialog.show();
    }

    /**
     * Returns the dialog without showing it; the caller calls show(). It reuses a layout with an
     * edit field, relabelled to ask for a channel.
     */
    public AlertCustomDialog showSelectChannelDialog(AvViewModelLeaen viewModel) {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_thermostat_dialog, null);
        final EditText temperature_et = inflate.findViewById(R.id.temperature_edit);
        TextView title_txt = inflate.findViewById(R.id.title_txt);
        TextView message_txt = inflate.findViewById(R.id.message_txt);
        title_txt.setText(getResources().getString(R.string.avirextender));
        message_txt.setText(getResources().getString(R.string.please_select_channel));
        // The filter is built with bounds "1" and "6", matching the six-entry hint and the index
        // into chType.values().
        temperature_et.setFilters(new InputFilter[]{new InputFilterMinMax("1", "6")});
        temperature_et.setHint("1~6");
        return new AlertCustomDialog(getActivity()).setView(inflate).setPositiveButton(R.string.ok, (DialogInterface.OnClickListener) (dialog, id) -> {
            int temp;
            // An empty field defaults to channel 1. Entering 4 selects chType.values()[3], the
            // fourth constant, and the message shows the number 4 in quotes.
            if (temperature_et.getText().length() > 0) {
                temp = Integer.valueOf(temperature_et.getText().toString());
            } else {
                temp = 1;
            }
            viewModel.actionSetChannel(AvViewModelLeaen.chType.values()[temp - 1]);
            selectChannelMsg.setText((getResources().getString(R.string.you_selected_channel_is) + "\"" + String.valueOf(temp) + "\""));
        }).setNegativeButton(R.string.cancel, (DialogInterface.OnClickListener) (dialog, id) -> {
            finish();
        }).setCancelable(false).create();
    }

    /**
     * On the first resume the flag is false and nothing happens. After any stop, returning
     * dismisses the wait dialog and finishes the screen, abandoning any learning in progress.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isGoToBackGround) {
            if (WaitingDialog != null && WaitingDialog.isShowing()) {
                WaitingDialog.dismiss();
            }
            finish();
        }
    }

    @Override
    public void onStop() {
        // Set before super.onStop(); it is never cleared, so every later resume of this instance
        // finishes the screen.
        isGoToBackGround = true;
        super.onStop();
    }
}
