package com.cydenex.mCamView2.HDFragments;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.NewHomeListPage;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.viewmodel.ZwaveSceneIfThenWhenViewModel;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class SceneIfThenWhenFragment extends SVFragment {
    Button update_btn;

    private ZwaveSceneIfThenWhenViewModel viewModel;

    int weekday_flag_state_value;

    CameraData cd;
    Bundle bundle;

    String time_info;

    ZwaveSceneAllInfoData scene_single_data;
    ZwaveSceneAllInfoData scene_single_data_new;

    ArrayList<Button> logi_buttonList;

    String[] Admin_data = new String[2];
    int SCENE_THEN_MAX_SIZE = 12;   // 1~12
    int SCENE_IF_MAX_SIZE = 6;  // 1~6
    int[] channel_number = {0, 0};
    /**
     * Both arrays must be filled before zwave_binery_on_off executes.
     */
    int req_type[];
    int send_cmd_data[];

    int schedule_method_value = 0;

    public boolean is_save_change_finish = false;
    int patrolPostion = -1;

    public AlertCustomDialog patrolDialog(ZwaveSceneAllInfoData.CmdStatus mcmd) {
        View newView = LayoutInflater.from(getActivity()).inflate(R.layout.patrol_select_position_view, null);
        CheckBox potrol_postion1 = newView.findViewById(R.id.potrol_postion1);
        CheckBox potrol_postion2 = newView.findViewById(R.id.potrol_postion2);
        CheckBox potrol_postion3 = newView.findViewById(R.id.potrol_postion3);
        CheckBox potrol_postion4 = newView.findViewById(R.id.potrol_postion4);
        CheckBox potrol_postion5 = newView.findViewById(R.id.potrol_postion5);

        // The pre-check runs before the listeners are attached, so it does not touch
        // patrolPostion. cmdLen values outside 0–4 leave every box unchecked.
        switch (mcmd.cmdLen) {
            case 0:
                potrol_postion1.setChecked(true);
                break;
            case 1:
                potrol_postion2.setChecked(true);
                break;
            case 2:
                potrol_postion3.setChecked(true);
                break;
            case 3:
                potrol_postion4.setChecked(true);
                break;
            case 4:
                potrol_postion5.setChecked(true);
                break;
        }

        // Each listener unchecks the other boxes before assigning patrolPostion. Unchecking fires
        // their listeners, which write -1, so the assignment must stay last.
        potrol_postion1.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                potrol_postion2.setChecked(false);
                potrol_postion3.setChecked(false);
                potrol_postion4.setChecked(false);
                potrol_postion5.setChecked(false);
                patrolPostion = 0;
            } else {
                patrolPostion = -1;
            }
        });

        potrol_postion2.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                potrol_postion1.setChecked(false);
                potrol_postion3.setChecked(false);
                potrol_postion4.setChecked(false);
                potrol_postion5.setChecked(false);
                patrolPostion = 1;
            } else {
                patrolPostion = -1;
            }
        });

        potrol_postion3.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                potrol_postion1.setChecked(false);
                potrol_postion2.setChecked(false);
                potrol_postion4.setChecked(false);
                potrol_postion5.setChecked(false);
                patrolPostion = 2;
            } else {
                patrolPostion = -1;
            }
        });

        potrol_postion4.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                potrol_postion1.setChecked(false);
                potrol_postion2.setChecked(false);
                potrol_postion3.setChecked(false);
                potrol_postion5.setChecked(false);
                patrolPostion = 3;
            } else {
                patrolPostion = -1;
            }
        });

        potrol_postion5.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                potrol_postion1.setChecked(false);
                potrol_postion2.setChecked(false);
                potrol_postion3.setChecked(false);
                potrol_postion4.setChecked(false);
                patrolPostion = 4;
            } else {
                patrolPostion = -1;
            }
        });

        return new AlertCustomDialog(getActivity())
                .setTitle(getResources().getString(R.string.patrol_select_position))
                .setView(newView)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                    // A cleared selection (-1) leaves cmdLen unchanged. patrolPostion is never
                    // reset when the dialog opens, so OK without any tap writes back whatever an
                    // earlier dialog left.
                    if (patrolPostion >= 0) {
                        mcmd.cmdLen = patrolPostion;

                        refreshAllUI();
                    }
                })
                .overrideCustomCancelListener((dialogInterface) -> {
                    dialogInterface.dismiss();
                    refreshAllUI();
                })
                .create();
    }

    /**
     * This returns true, and shows a notice, once 6 conditions exist, so the caller must not add
     * another.
     */
    private boolean isOverSizeOfSceneIf() {
        if (scene_single_data_new.event_cmd_Status_list.size() >= SCENE_IF_MAX_SIZE) {
            new AlertCustomDialog(getActivity())
                    .setMessage(R.string.reached_the_maximum_number_of_settings)
                    .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                    })
                    .create()
                    .show();
            return true;
        }

        return false;
    }

    private boolean isOverSizeOfSceneThen() {
        // The count comes from the view model rather than from the list size, and adding is
        // blocked at 12.
        if (viewModel.getSceneEventSize(scene_single_data_new.action_cmd_Status_list) >= SCENE_THEN_MAX_SIZE) {
            new AlertCustomDialog(getActivity())
                    .setMessage(R.string.reached_the_maximum_number_of_settings)
                    .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                    })
                    .create()
                    .show();
            return true;
        }

        return false;
    }

    /**
     * Schedule methods 0, 1, 2 and 4 return true. Any other value, including 8 and 16, returns
     * false.
     */
    private boolean checkWhenTriggerTime() {
        //Which when can be applied with user schedule?

        if ((scene_single_data_new.schedule_method == 0) ||
                (scene_single_data_new.schedule_method == 1) ||
                (scene_single_data_new.schedule_method == 2) ||
                (scene_single_data_new.schedule_method == 4)) {
            return true;
        }

        return false;
    }

    private int adjustSeekbarScaleForCurtains(int continuing_value) {
        int new_continuing_value;

        if (continuing_value == 0) {
            new_continuing_value = 0;
        } else {
            // This rounds to the nearest multiple of 10, half up: 34 gives 30, 35 gives 40, and
            // 1–4 give 0.
            new_continuing_value = (int) (continuing_value / 10F + 0.5) * 10;
        }

        return new_continuing_value;
    }

    private class WhenButtonClickListener implements View.OnClickListener, View.OnLongClickListener {
        Button btn;
        int position;

        public WhenButtonClickListener(Button btn, int position) {
            this.btn = btn;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            //Save previous
            viewModel.updateSceneInfo(scene_single_data_new);

            // The check uses the original scene's method, but the switch below uses the edited
            // one. A method value other than 1, 2, 4, 8 or 16 opens nothing.
            if (scene_single_data.schedule_method > 0) {
                if (position > 0) {
                    Intent intent = new Intent();

                    Bundle bundle = new Bundle();
                    weekday_flag_state_value = scene_single_data_new.time_weekday_flag;
                    schedule_method_value = scene_single_data_new.schedule_method;

                    bundle.putSerializable("CameraData", cd);
                    bundle.putSerializable("schedule_info", time_info);
                    bundle.putInt("weekday_flag_state_value", weekday_flag_state_value);
                    bundle.putInt("schedule_method_value", schedule_method_value);
                    switch (schedule_method_value) {
                        case 1:
                            // Every path uses request code 11, so the result handler cannot tell
                            // which screen returned.
                            startFragmentForResult(R.id.rightFrameLayout, SceneEveryDayFragment.newInstance(bundle), 11);

                            break;
                        case 2:
                            startFragmentForResult(R.id.rightFrameLayout, SceneEveryWeekFragment.newInstance(bundle), 11);

                            break;
                        case 4:
                            startFragmentForResult(R.id.rightFrameLayout, SceneFixedTimeFragment.newInstance(bundle), 11);

                            break;
                        case 8:
                        case 16:
                            startFragmentForResult(R.id.rightFrameLayout, SceneWhenSelectionFragment.newInstance(bundle), 11);
                            break;
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("CameraData", cd);

                    startFragmentForResult(R.id.rightFrameLayout, SceneWhenSelectionFragment.newInstance(bundle), 11);
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("CameraData", cd);

                startFragmentForResult(R.id.rightFrameLayout, SceneWhenSelectionFragment.newInstance(bundle), 11);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("CameraData", cd);

            startFragmentForResult(R.id.rightFrameLayout, SceneWhenSelectionFragment.newInstance(bundle), 11);

            return true;
        }
    }

    /**
     * One tap switches every condition together, so all conditions share a single AND/OR mode.
     */
    private class LogicButtonClickListener implements View.OnClickListener {
        Button btn;
        ZwaveSceneAllInfoData.CmdStatus cmd_data;

        public LogicButtonClickListener(Button btn, ZwaveSceneAllInfoData.CmdStatus cmd_data) {
            this.btn = btn;
            this.cmd_data = cmd_data;
        }

        @Override
        public void onClick(View v) {
            // Any logic change reveals the update button so it can be saved.
            update_btn.setVisibility(View.VISIBLE);
            int total_size;

            total_size = scene_single_data_new.event_cmd_Status_list.size();

            // The tapped entry's mode decides the new value: 0 turns all to 1 with the "and"
            // image, and anything else turns all to 0 with the "or" image.
            if (cmd_data.and_or == 0) {
                for (int i = 0; i < total_size; i++) {
                    ZwaveSceneAllInfoData.CmdStatus n = scene_single_data_new.event_cmd_Status_list.get(i);
                    n.and_or = 1;
                    scene_single_data_new.event_cmd_Status_list.set(i, n);

                    // Buttons sit between conditions, so n conditions have n-1 buttons, and
                    // logi_buttonList must hold at least that many.
                    if (i < total_size - 1) {
                        logi_buttonList.get(i).setBackgroundResource(R.drawable.zwave_scene_and);
                    }
                }
            } else {
                for (int i = 0; i < total_size; i++) {
                    ZwaveSceneAllInfoData.CmdStatus n = scene_single_data_new.event_cmd_Status_list.get(i);
                    n.and_or = 0;
                    scene_single_data_new.event_cmd_Status_list.set(i, n);

                    if (i < total_size - 1) {
                        logi_buttonList.get(i).setBackgroundResource(R.drawable.zwave_scene_or);
                    }
                }
            }
        }
    }

    private class zwave_binery_on_off extends AsyncTask<String, Void, byte[]> {
        @Override
        protected byte[] doInBackground(String... arg0) {
            String cmd = arg0[0];
            DatagramSocket clientSocket = null;

            try {
                clientSocket = new DatagramSocket();
                    /* Set Receiver Timeout */
                clientSocket.setSoTimeout(43000);

                // The shared static list is replaced so bytes from an earlier packet are not sent
                // again.
                ByteArrayList.list = new ArrayList<Byte>();

                ByteArrayList.list.add((byte) 0xAB);
                ByteArrayList.list.add((byte) 0xCD);

                // These are placeholders, patched once the whole packet is built, because the
                // length is only known at the end.
                ByteArrayList.list.add((byte) 0x00);    // packet length
                ByteArrayList.list.add((byte) 0x00);    // packet length

                ByteArrayList.list.add((byte) 0x02);    // packet type
                int msg_type;
                msg_type = 253;
                ByteArrayList.add2(msg_type);

                int channel_id;
                channel_id = 1;
                ByteArrayList.add2(channel_id, channel_number, 1);

                int data_type;
                data_type = 2;
                ByteArrayList.add2(data_type, cmd);

                int TLV_type;
                TLV_type = 14;
                ByteArrayList.add2(TLV_type, Admin_data[0]);

                TLV_type = 15;
                ByteArrayList.add2(TLV_type, Admin_data[1]);

                TLV_type = 0xF8;
                // req_type and send_cmd_data must be set before the task runs, because their
                // lengths are read here.
                ByteArrayList.add2(TLV_type, req_type, req_type.length);

                TLV_type = 0xF9;
                ByteArrayList.add2(TLV_type, send_cmd_data, send_cmd_data.length);

                ByteArrayList.list.add((byte) 0xFE);    // packet footer

                int len = ByteArrayList.list.size();
                // The length field counts everything after the two magic bytes and the two length
                // bytes. A 40-byte packet stores 36, written as 0x00 0x24.
                int msg_len = len - 4;

                ByteArrayList.list.set(2, (byte) (msg_len >> 8));
                ByteArrayList.list.set(3, (byte) (msg_len & 0xff));

                byte[] msg = ByteArrayList.getByteArray();

                try {
                    InetAddress transfer_ip_addr;
                    transfer_ip_addr = InetAddress.getByName("127.0.0.1");
                    // The command goes to a UDP listener on the loopback interface, port 6037.
                    DatagramPacket sendPacket = new DatagramPacket(msg, len, transfer_ip_addr, 6037);

                    try {
                        clientSocket.send(sendPacket);
                        // The whole 1 MiB array is returned whatever the datagram size, so
                        // parseReply relies on the length header, not on the receive length.
                        byte[] resp = new byte[1048576];
                        DatagramPacket receivePacket = new DatagramPacket(resp, 1048576);

                        clientSocket.setReceiveBufferSize(1048576);
                        clientSocket.receive(receivePacket);

                        clientSocket.close();

                        return resp;
                    } catch (InterruptedIOException e) {
                        Log.i("SceneIfThenWhenFragment", "b sock.receive timeout!!!");
                    } catch (IOException ie) {
                        Log.e("SceneIfThenWhenFragment", "IOException, ie = " + ie.toString());
                        clientSocket.close();

                        return null;
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("SceneIfThenWhenFragment", "UnknownHostException, uhe = " + uhe.toString());
                    clientSocket.close();
                    return null;
                }
            } catch (SocketException e) {
                Log.e("SceneIfThenWhenFragment", "SocketException = " + e.toString());
            } finally {
                // Closing an already closed DatagramSocket does nothing, so the earlier close
                // calls do no harm here.
                if (clientSocket != null) {
                    clientSocket.close();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(byte[] result) {
            if (result != null) {
                if (parseReply(result) == 0) {
                    // onPostExecute runs on the main thread, so this Handler posts there. The
                    // screen closes 1 s after a successful reply.
                    new Handler().postDelayed(() -> {
                        dismissLoadingDialog();
                        is_save_change_finish = false;

                        setResult(Activity.RESULT_OK);
                        finish();
                    }, 1000);
                } else {
                    dismissLoadingDialog();
                    new AlertCustomDialog(getActivity())
                            .setMessage(R.string.set_zwave_failed)
                            .setCancelable(false)
                            .setPositiveButton(R.string.ok, (DialogInterface, i) -> {
                            })
                            .setCancelButtonGone()
                            .create()
                            .show();

                    // RESULT_OK is also set on failure, but the fragment stays open so the user
                    // can retry.
                    setResult(Activity.RESULT_OK);
                }
            } else {
                dismissLoadingDialog();
                new AlertCustomDialog(getActivity())
                        .setMessage(R.string.set_zwave_failed)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, (DialogInterface, i) -> {
                        })
                        .setCancelButtonGone()
                        .create()
                        .show();

                setResult(Activity.RESULT_OK);
            }
        }

        int parseReply(byte[] pkt) {
            int pkt_len, idx, prev_idx;

            // The reply must start with the same AB CD magic that the request sends.
            if (pkt[0] != (byte) 0xAB || pkt[1] != (byte) 0xCD) {
                Log.e("SceneIfThenWhenFragment", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }

            if (1 != pkt[6]) {
                Log.e("SceneIfThenWhenFragment", String.format("message format version %d incorrect", pkt[6]));
                return -2;
            }

            // The request is sent as type 253, and only a 254 reply is parsed further.
            if (254 != Utility.toUnsigned((pkt[5]))) {
                Log.e("SceneIfThenWhenFragment", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 254));
                return -3;
            }

            idx = 6;
            // This is the big-endian length from bytes 2 and 3, and it bounds the TLV walk rather
            // than the received size. For example, 0x01 0x2C gives 300.
            pkt_len = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);

            if (NewHomeListPage.Debug_only) {
                for (int i = 0; i < pkt_len; ++i) {
                    Log.i("SceneIfThenWhenFragment", String.format("data [%d] = 0x%x", i, pkt[i]));
                }
            }

            int responseCode = 1;
            int model = 0;
            int errorCode = 0;
            int failedReason;
            failedReason = 1;

            // TLV entries: type, length, value
            while (idx < pkt_len) {
                prev_idx = idx;
                // The type byte is consumed here, so idx now points at the length byte and pkt[idx
                // + 1] is the first value byte.
                switch (pkt[idx++]) {
                    case 9:
                        responseCode = pkt[idx + 1];
                        break;
                    case 10:
                        failedReason = pkt[idx + 1];
                        break;
                    case 102:
                        errorCode = (Utility.toUnsigned(pkt[idx + 1]) << 8) + Utility.toUnsigned(pkt[idx + 2]);
                        break;
                }

                // Each entry is one type byte, one length byte and that many value bytes. An entry
                // at 10 with length 2 puts the next one at 14.
                idx = prev_idx + 2 + Utility.toUnsigned(pkt[prev_idx + 1]);
            }

            if (errorCode != 0) {
                responseCode = 0;
                failedReason = 0;
            }

            Log.d("SceneIfThenWhenFragment", "Parse done!");

            if (responseCode == 0) {
                Log.i("SceneIfThenWhenFragment", String.format("Play success! modelID = %d", model));
                return 0;
            } else {
                Log.e("SceneIfThenWhenFragment", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                return failedReason;
            }
        }
    }
}
