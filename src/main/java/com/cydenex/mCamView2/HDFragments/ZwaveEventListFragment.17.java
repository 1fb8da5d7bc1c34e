package com.cydenex.mCamView2.HDFragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AirLearnPanel;
import com.cydenex.utility.AvLearnPanel;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.viewmodel.ZwaveEventListViewModel;
import java.util.ArrayList;

public class ZwaveEventListFragment extends SVFragment implements AbsListView.OnScrollListener,
        ZwaveDeviceUpdateListener.UpdateListener {

    private Handler handler_button;
    private int parametersNum;
    private int airLearnValueTemp;
    private int airEditValue;
    private int tempLearnValue;
    private int settingChannelValue;
    private byte[] parametersValue;
    private Handler airControlProcessHandler;
    private Handler airLearnHandler;
    /**
     * Selects which branch of onPostExecute interprets the next reply.
     */
    int send_zwave_type;
    public ZwaveAllInfoData z_Data;
    ZwaveAllInfoData currentZwaveAllInfoData;
    ArrayList<ZwaveAllInfoData> node_list;
    ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Status_list;
    ZwaveAllInfoData zd;
    private ZwaveEventListViewModel viewModel;
    Bundle bundle;
    int[] set_node_data;
    Boolean get_all_node_status;
    Boolean is_setting;
    ListAdapter listAdapter = new ListAdapter();
    TextView zwave_event_title;
    TextView nowRoom;
    String get_node_name;
    ZwaveRoomInfoData zRoomData_get;
    boolean rename;
    Handler handler;
    EditText node_name;
    /**
     * Index of this node within node_list, used when a rename is committed.
     */
    public int parse_position;
    ZwaveAllInfoData.CmdStatus resend_cmd_data;
    int resend_cmd_data_position;
    /**
     * Status written back into the list entry when a command fails or gets no reply.
     */
    int failed_original_data_value;
    boolean support_multilevel_switch;
    boolean thread_done;
    boolean support_curtain;
    boolean is_save_change_finish;
    boolean is_remove_device;
    boolean is_wait_progress_btn;
    int airLearnParameters0;
    int airLearnParameters1;
    int airLearnParameters2;
    /**
     * Remaining air or IR polls. Reset to 5 when a loop ends and to 8 for an extra IR round.
     */
    int resendAirCmd;
    /**
     * Counts extra learning rounds given to IR controllers. The second one ends learning.
     */
    int resendZmote;


    /**
     * Bundles one row's command entry, its button, progress image, node data and index j.
     */
    public class SwitchButtonClickListener implements View.OnClickListener{
        ZwaveAllInfoData.CmdStatus cmd_data;
        Button btn;
        ZwaveAllInfoData z_Data;
        ImageView progress_btn;
        int j;

        public SwitchButtonClickListener() {

        }

        public SwitchButtonClickListener(ZwaveAllInfoData.CmdStatus cmd_data, Button btn,ZwaveAllInfoData z_Data, ImageView progress_btn, int j) {
            this.cmd_data = cmd_data;
            this.btn = btn;
            this.z_Data = z_Data;
            this.progress_btn = progress_btn;
            this.j = j;
        }
    }

    /**
     * Handles every Z-Wave reply on the UI thread and dispatches on send_zwave_type. A null result
     * means no reply, responseCode 0 means success, and any other code is a failure carrying
     * failReason.
     */
    private class zwave_binery_on_off extends AsyncTask<String, Void, CameraFailReasonParseData> {

        @Override
        protected void onPostExecute(CameraFailReasonParseData result) {
            // This flag is checked before the result, so a null or failed reply still commits the
            // new name and closes the screen.
            if (is_save_change_finish) {
                dismissAllLoadingDialog();
                node_list.get(parse_position).node_name = get_node_name;
                z_Data.node_name = get_node_name;
                zwave_event_title.setText(get_node_name);
                viewModel.updateDeviceNameByNodeId(z_Data, get_node_name);
                finish();
                return;
            }
            // A null result is handled like a failure: close the dialogs, restore any optimistic
            // change, then show the error dialog for this command type with reason 0.
            if (result == null) {
                try {
                    dismissAllLoadingDialog();
                    if (6 == send_zwave_type) {
                        cmd_Status_list = z_Data.cmd_Status_list;
                        listAdapter.count = cmd_Status_list.size();
                        if (!reSendCmd(false)) refreshList();
                    }
                    if (AvLearnPanel.alertDialog != null && AvLearnPanel.alertDialog.isShowing()) {
                        AvLearnPanel.alertDialog.dismiss();
                        AvLearnPanel.alertDialog = null;
                    }
                    if (AvLearnPanel.avTimeOut != null) {
                        AvLearnPanel.avTimeOut.cancel();
                    }
                    dismissLearnDialog();
                } catch (NullPointerException e) {
                    Log.i("mCamView-ZwaveEventList", e.toString());
                } catch (IllegalArgumentException e) {
                    Log.i("mCamView-ZwaveEventList", e.toString());
                } catch (WindowManager.BadTokenException e) {
                    Log.i("mCamView-ZwaveEventList", e.toString());
                }
                if (6 != send_zwave_type) {
                    // Undo the optimistic change made before sending. Clearing resend_cmd_data
                    // ensures the restore happens only once.
                    if (resend_cmd_data != null) {
                        cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status = failed_original_data_value;
                        resend_cmd_data = null;
                        handler_button.sendEmptyMessage(1);
                        thread_done = true;
                        listAdapter.count = cmd_Status_list.size();
                        refreshList();
                    }
                }
                selete_show_dialog_type(send_zwave_type, 0);
            } else if (result.responseCode == 0) {
                // Removal success is reported to the caller with result code -2 and the node id
                // under "RemoveNodeID".
                if (is_remove_device && 168 == send_zwave_type) {
                    Bundle b = new Bundle();
                    Intent intent = new Intent();
                    b.putInt("RemoveNodeID", z_Data.node_id);
                    intent.putExtras(b);
                    setResult(-2, intent);
                    finish();
                    return;
                }
                is_setting = false;
                if (6 == send_zwave_type) {
                    Parse_zwave_single_data(result.rxMsg);
                    // zd replaces z_Data only when parsing produced one. Otherwise the previous
                    // data is kept.
                    if (zd != null) {
                        z_Data = zd;
                    }
                    dismissLoadingDialog();
                    if (z_Data != null) {
                        cmd_Status_list = z_Data.cmd_Status_list;
                        if (cmd_Status_list != null) {
                            listAdapter.count = cmd_Status_list.size();
                        }
                    }
                    // handler_button is only signalled when reSendCmd(false) returns false and a
                    // progress button is waiting.
                    if (!reSendCmd(false) && is_wait_progress_btn)
                        handler_button.sendEmptyMessage(1);
                } else {
                    if (rename) {
                        dismissLoadingDialog();
                        node_list.get(parse_position).node_name = get_node_name;
                        z_Data.node_name = get_node_name;
                        zwave_event_title.setText(get_node_name);
                        viewModel.updateDeviceNameByNodeId(z_Data, get_node_name);
                        rename = false;
                    } else if (11 == send_zwave_type
                            || 12 == send_zwave_type) {
                        // Curtain entries keep their status. Every other entry takes the value
                        // sent in byte 8.
                        if (1 != cmd_Status_list.get(resend_cmd_data_position).support_curtain) {
                            cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status = set_node_data[8];
                        }
                        if (12 == send_zwave_type) {
                            // Type 12 zeroes every non-curtain multilevel entry and every
                            // colourful entry. Type 11 copies byte 8 into the colourful entries
                            // only.
                            for (int ii = 0; ii < cmd_Status_list.size(); ii++) {
                                if (1 == cmd_Status_list.get(ii).support_multilevel_switch) {
                                    if (1 != cmd_Status_list.get(ii).support_curtain) {
                                        cmd_Status_list.get(ii).cmd_on_off_status = 0;
                                    }
                                }
                                else if (1 == cmd_Status_list.get(ii).support_colorful) {
                                    z_Data.colorful_power_on_off_status = 0;
                                    cmd_Status_list.get(ii).cmd_on_off_status = 0;
                                }
                            }
                        } else {
                            for (int ii = 0; ii < cmd_Status_list.size(); ii++) {
                                if (1 == cmd_Status_list.get(ii).support_colorful) {
                                    cmd_Status_list.get(ii).cmd_on_off_status = set_node_data[8];
                                    z_Data.colorful_power_on_off_status = set_node_data[8];
                                }
                            }
                        }

                        handler_button.sendEmptyMessage(1);

                        thread_done = true;
                        listAdapter.count = cmd_Status_list.size();
                    } else if (13 == send_zwave_type) {
                        cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status = 99;
                        handler_button.sendEmptyMessage(1);
                        thread_done = true;
                        listAdapter.count = cmd_Status_list.size();
                    } else if (14 == send_zwave_type) {
                        cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status = 1;
                        handler_button.sendEmptyMessage(1);
                        thread_done = true;
                        listAdapter.count = cmd_Status_list.size();
                    } else if (23 == send_zwave_type) {
                        // Bytes 10, 12 and 14 of the sent command are stored as the red, green and
                        // blue values.
                        z_Data.is_Red = set_node_data[10];
                        z_Data.is_Green = set_node_data[12];
                        z_Data.is_Blue = set_node_data[14];
                        handler_button.sendEmptyMessage(1);
                        thread_done = true;
                        listAdapter.count = cmd_Status_list.size();
                    } else if (24 == send_zwave_type) {
                        z_Data.is_Red = set_node_data[10];
                        z_Data.is_Green = set_node_data[12];
                        z_Data.is_Blue = set_node_data[14];
                        for (int ii = 0; ii < cmd_Status_list.size(); ii++) {
                            if (1 == cmd_Status_list.get(ii).support_multilevel_switch) {
                                cmd_Status_list.get(ii).cmd_on_off_status = 99;
                            }
                        }
                        cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status = 99;
                        z_Data.colorful_power_on_off_status = 99;
                        handler_button.sendEmptyMessage(1);
                        thread_done = true;
                        listAdapter.count = cmd_Status_list.size();
                    } else if (30 == send_zwave_type) {
                        // Values above 128 carry a bit mask in the low bits: subtract 128 and bit
                        // ii marks channel ii. For example, 133 gives 5, which is binary 101, so
                        // channels 0 and 2 become true. Lower values are a 1-based channel number.
                        if (set_node_data[9] > 128) {
                            int multi_count = set_node_data[9] - 128;
                            if (multi_count > 0) {
                                // Only the first isMulti bits are read, so higher mask bits are
                                // ignored.
                                for (int ii = 0; ii < currentZwaveAllInfoData.isMulti; ii++) {
                                    if ((multi_count % 2) == 1) {
                                        currentZwaveAllInfoData.multi_status[ii] = true;
                                    }
                                    multi_count = multi_count / 2;
                                }
                            }
                        } else {
                            int index = set_node_data[9];
                            // The channel number is 1-based, so 1 maps to multi_status[0].
                            currentZwaveAllInfoData.multi_status[index - 1] = true;
                        }
                        handler_button.sendEmptyMessage(1);
                        thread_done = true;
                        listAdapter.count = cmd_Status_list.size();
                    } else if (31 == send_zwave_type) {
                        if (set_node_data[9] > 128) {
                            int multi_count = set_node_data[9] - 128;
                            if (multi_count > 0) {
                                for (int ii = 0; ii < currentZwaveAllInfoData.isMulti; ii++) {
                                    if ((multi_count % 2) == 1) {
                                        currentZwaveAllInfoData.multi_status[ii] = false;
                                    }
                                    multi_count = multi_count / 2;
                                }
                            }
                        } else {
                            int index = set_node_data[9];
                            currentZwaveAllInfoData.multi_status[index - 1] = false;
                        }
                        handler_button.sendEmptyMessage(1);
                        thread_done = true;
                        listAdapter.count = cmd_Status_list.size();
                    } else if (32 == send_zwave_type) {
                        // check if multi add or remove
                        int multi_count = set_node_data[9] - 128;
                        if (multi_count > 0) {
                            for (int ii = 0; ii < currentZwaveAllInfoData.isMulti; ii++) {
                                if ((multi_count % 2) == 1) {
                                    currentZwaveAllInfoData.multi_status[ii] = true;
                                }
                                multi_count = multi_count / 2;
                            }
                        }
                        int multi_count1 = set_node_data[22] - 128;
                        if (multi_count1 > 0) {
                            for (int ii = 0; ii < currentZwaveAllInfoData.isMulti; ii++) {
                                if ((multi_count1 % 2) == 1) {
                                    currentZwaveAllInfoData.multi_status[ii] = false;
                                }
                                multi_count1 = multi_count1 / 2;
                            }
                        }
                        handler_button.sendEmptyMessage(1);
                        thread_done = true;
                        listAdapter.count = cmd_Status_list.size();
                    } else if (34 == send_zwave_type) {
                        // A 34 reply chains straight into 35. The 35 reply then refreshes the data
                        // and releases the button.
                        send_zwave_cmd(35, 0, 0);
                    } else if (35 == send_zwave_type) {
                        get_all_node_status = false;
                        getZdata();
                        handler_button.sendEmptyMessage(1);
                        thread_done = true;
                    } else if (999 == send_zwave_type ||
                            1999 == send_zwave_type) {
                        stopAnimationAfterDeviceControl();
                    } else if (111 == send_zwave_type) {
                        Log.i("ClementDebug", "recevie temperature data ");
                        // Temperature (111) and fan (333) replies hand off to
                        // airControlProcessHandler one second later, with what 1 and 2
                        // respectively.
                        airControlProcessHandler.sendEmptyMessageDelayed(1, 1000);
                    } else if (222 == send_zwave_type) {
                        Log.i("ClementDebug", "recevie air status data ");
                        stopAnimationAfterDeviceControl();
                    } else if (333 == send_zwave_type) {
                        Log.i("ClementDebug", "recevie fan power data ");
                        airControlProcessHandler.sendEmptyMessageDelayed(2, 1000);
                    } else if (4000 == send_zwave_type) {
                        // resendAirCmd is the remaining retry budget. When it is exhausted, the
                        // loop ends with a failure toast instead of another 5000 read.
                        if (resendAirCmd != 0) {
                            new Handler().postDelayed(() -> send_air_cmd(5000, z_Data.node_id, 0, 0), 2000);
                        } else {
                            dismissLoadingDialog();
                            Toast.makeText(getActivity(), R.string.settings_updated_failed, Toast.LENGTH_LONG).show();
                        }
                    } else if (5000 == send_zwave_type) {
                        Log.i("william", "onPostExecute: parseConfigReply");
                        parseConfigReply(result.rxMsg);
                        // Parameter 27 holds the learned edit code. The toHex text of each byte is
                        // joined and decoded as one hex number, then compared with airEditValue.
                        if (parametersNum == 27
                                && parametersValue != null && parametersValue.length > 0) {
                            String getParameterValueString = "";
                            for (int ii = 0; ii < parametersValue.length; ii++) {
                                getParameterValueString += toHex(parametersValue[ii]);
                            }
                            int learnResultEditCode = Integer.decode("0x" + getParameterValueString);
                            Log.i("william", "onPostExecute: learnResultEditCode = " + learnResultEditCode);
                            if (learnResultEditCode == airEditValue) {
                                new Handler().postDelayed(() -> send_air_cmd(123, z_Data.node_id, 0), 2000);
                                Log.e("william", "send 123 close");
                                // Clear the parsed parameter so a later reply cannot match against
                                // stale bytes, and restore the poll budget to 5.
                                parametersNum = -1;
                                parametersValue = null;
                                resendAirCmd = 5;
                            } else {
                                // Mismatch: poll the config again via 4000 and use up one retry.
                                // The 4000 reply stops the loop once resendAirCmd reaches 0.
                                new Handler().postDelayed(() -> send_air_cmd(4000, z_Data.node_id, 0, 0), 2000);
                                resendAirCmd--;
                            }
                        } else {
                            new Handler().postDelayed(() -> send_air_cmd(4000, z_Data.node_id, 0, 0), 2000);
                            resendAirCmd--;
                        }
                    } else if (777 == send_zwave_type || 888 == send_zwave_type) {
                        Log.e("william", "send GET_AIREDIT_CONFIG");
                        new Handler().postDelayed(() -> send_air_cmd(4000, z_Data.node_id, 0, 0), 2000);
                    } else if (123 == send_zwave_type) {
                        // The 123 reply is followed immediately by 321 with argument 2.
                        send_air_cmd(321, z_Data.node_id, 2);
                        Log.e("william", "send 321 open");
                        dismissLoadingDialog();
                    } else if (3000 == send_zwave_type) {
                        // Learn chain: 6000 leads to 3000 after 2 s with tempLearnValue, and 3000
                        // leads to 1000 after 1 s with airLearnValueTemp.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("william", "set 0x19 value = " + airLearnValueTemp);
                                send_air_cmd(1000, z_Data.node_id, airLearnValueTemp, 0);
                            }
                        }, 1000);
                    } else if (6000 == send_zwave_type) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                send_air_cmd(3000, z_Data.node_id, tempLearnValue, 0);
                                Log.e("william", "SET_ZXT600_LEARN_FINALSETP success");
                            }
                        }, 2000);
                    } else if (1000 == send_zwave_type) {
                        // For ZXT800 devices the chain stops after 1000. Other devices go on to
                        // 1001 after 5 s, then 1002 after 2 s.
                        if (DeviceUtil.isZXT800(z_Data.manufacturerId)) {
                            new Handler().postDelayed(() -> {
                                dismissAllLoadingDialog();
                            }, 10);
                            // Returning here skips dismissInVisibleLoadingDialog at the end of
                            // this method.
                            return;
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    send_air_cmd(1001, z_Data.node_id, 0, 0);
                                    Log.e("william", "get 0x1A");
                                }
                            }, 5000);
                        }
                    } else if (1001 == send_zwave_type) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                send_air_cmd(1002, z_Data.node_id, 0, 0);
                                Log.e("william", "IR DATA 回收");
                            }
                        }, 2000);
                    } else if (1002 == send_zwave_type) {
                        // A 1002 reply is dropped once the learn dialog is gone or hidden. This
                        // ends the polling chain.
                        if (AirLearnPanel.alertDialog == null) {
                            return;
                        }

                        if (AirLearnPanel.alertDialog.isShowing() == false) {
                            return;
                        }

                        Log.e("EricTest", "資料回收 準備解析");
                        Parse_airc_get_single_data(result.rxMsg);

                        Log.i("EricTest", "資料回收: airLearnParameters0 = " + airLearnParameters0);
                        Log.i("EricTest", "資料回收: airLearnParameters1 = " + airLearnParameters1);
                        Log.i("EricTest", "資料回收: airLearnParameters2 = " + airLearnParameters2);
                        Log.i("EricTest", "資料回收: resendAirCmd = " + resendAirCmd);
                        Log.i("EricTest", "資料回收: resendZmote = " + resendZmote);
                        Log.i("EricTest", "資料回收: settingChannelValue = " + settingChannelValue);
                        // Accept the reply only when parameters 0 and 1 are 26 and 1 and polls
                        // remain. IR controllers also need resendZmote below 3. Since && binds
                        // tighter than ||, this reads as (polls left and not IR) or (IR and
                        // resendZmote < 3 and polls left).
                        if (airLearnParameters0 == 26 &&
                                airLearnParameters1 == 1 &&
                                (resendAirCmd > 0 && false == DeviceUtil.isIRController(z_Data.device_type) ||
                                DeviceUtil.isIRController(z_Data.device_type) && resendZmote < 3 && resendAirCmd > 0)) {
                            switch (airLearnParameters2)
                            {
                                case 0:
                                case 2: {
                                    // learning still in progress: poll again
                                    if (settingChannelValue != -1) {
                                        new Handler().postDelayed(() -> {
                                            send_air_cmd(11001, z_Data.node_id, 0, 0);
                                            resendAirCmd--;
                                        }, 500);
                                    } else {
                                        new Handler().postDelayed(() -> {
                                            send_air_cmd(1001, z_Data.node_id, 0, 0);
                                            resendAirCmd--;
                                        }, 2000);
                                    }
                                    break;
                                }
                                case 4: {
                                    // IR controllers get one more learning round. The first time
                                    // round resendZmote becomes 1, the budget is reset to 8 and
                                    // airLearnHandler is restarted with message 5. A second
                                    // failure shows the 1002 failure dialog.
                                    if (DeviceUtil.isIRController(z_Data.device_type)) {
                                        resendZmote++;

                                        if (resendZmote < 2) {
                                            resendAirCmd = 8;
                                            airLearnHandler.sendEmptyMessage(5);
                                        } else {
                                            settingChannelValue = -1;
                                            dismissLearnDialog();
                                            selete_show_dialog_type(1002, 1002);
                                            resendAirCmd = 5;
                                        }
                                    } else {
                                        settingChannelValue = -1;
                                        dismissLearnDialog();
                                        selete_show_dialog_type(1002, 1002);
                                        resendAirCmd = 5;
                                    }
                                }
                                break;
                                default: {
                                    // Any other status ends learning. The channel value is saved
                                    // before it is reset, so the success message only shows when
                                    // no channel setting was active.
                                    int savedChannelValue = settingChannelValue;
                                    settingChannelValue = -1;
                                    dismissLearnDialog();

                                    if (savedChannelValue == -1) {
                                        new MsgDialog(getActivity(),
                                                R.string.null_string, R.string.learn_success).Show();
                                    }

                                    resendAirCmd = 5;
                                }
                                break;
                            }
                        } else {
                            // The reply did not match: keep polling while the budget lasts, then
                            // give up the same way status 4 does.
                            if (resendAirCmd > 0) {
                                if (settingChannelValue != -1) {
                                    new Handler().postDelayed(() -> {
                                        send_air_cmd(11001, z_Data.node_id, 0, 0);
                                        resendAirCmd--;
                                    }, 500);
                                } else {
                                    new Handler().postDelayed(() -> {
                                        send_air_cmd(1001, z_Data.node_id, 0, 0);
                                        resendAirCmd--;
                                    }, 2000);
                                }
                            } else {
                                if (DeviceUtil.isIRController(z_Data.device_type)) {
                                    resendZmote++;

                                    if (resendZmote < 2) {
                                        resendAirCmd = 8;
                                        airLearnHandler.sendEmptyMessage(5);
                                    } else {
                                        settingChannelValue = -1;
                                        dismissLearnDialog();
                                        selete_show_dialog_type(1002, 1002);
                                        resendAirCmd = 5;
                                    }
                                } else {
                                    settingChannelValue = -1;
                                    dismissLearnDialog();
                                    selete_show_dialog_type(1002, 1002);
                                    resendAirCmd = 5;
                                }
                            }
                        }
                    } else if (11000 == send_zwave_type) {
                        // Channel path: 11000 leads to 11001, then to 1002, each after 500 ms.
                        new Handler().postDelayed(() -> send_air_cmd(11001, z_Data.node_id, 0, 0), 500);
                    } else if (11001 == send_zwave_type) {
                        new Handler().postDelayed(() -> send_air_cmd(1002, z_Data.node_id, 0, 0), 500);
                    } else if (2000 == send_zwave_type) {
                        // A 2000 reply starts polling with 1003.
                        send_air_cmd(1003, z_Data.node_id, 0, 0);
                    } else if (1003 == send_zwave_type) {
                        // A result of 1 means success and 0 means failure. Any other value resends
                        // 1003 immediately, with no delay and no retry limit, while the AV learn
                        // dialog is showing.
                        int get_av_learn_finish_data = Parse_av_get_single_data(result.rxMsg);
                        if (AvLearnPanel.alertDialog != null && AvLearnPanel.alertDialog.isShowing()) {
                            if (get_av_learn_finish_data == 1) {
                                AvLearnPanel.alertDialog.dismiss();
                                AvLearnPanel.alertDialog = null;
                                AvLearnPanel.avTimeOut.cancel();
                                new MsgDialog(getActivity(),
                                        R.string.null_string, R.string.learn_success).Show();
                                Log.e("william", "成功");
                            } else if (get_av_learn_finish_data == 0) {
                                AvLearnPanel.alertDialog.dismiss();
                                AvLearnPanel.alertDialog = null;
                                AvLearnPanel.avTimeOut.cancel();
                                new MsgDialog(getActivity(),
                                        R.string.null_string, R.string.learn_fail).Show();
                                Log.e("william", "失敗");
                            } else {
                                send_air_cmd(1003, z_Data.node_id, 0, 0);
                                Log.e("william", "重送");
                            }
                        }
                    } else if (15 == send_zwave_type) {
                        // A 15 reply reloads room data with a 19 request after 100 ms. The Handler
                        // is kept in the handler field.
                        handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                send_zwave_cmd(19, 0, 0, 0, 0, 0);
                            }
                        }, 100);
                    } else if (19 == send_zwave_type) {
                        dismissAllLoadingDialog();
                        zRoomData_get = new ZwaveRoomInfoData();
                        zRoomData_get.Parse(result.rxMsg);
                        // The selected room id is read before the room list is reloaded and
                        // reapplied afterwards, so the selection survives the reload.
                        int selectRoomId = viewModel.getSelectRoomId();

                        viewModel.initRoomInfosForRealm(zRoomData_get.ZwaveRoomAllInfoDataArray);

                        if (selectRoomId != -1) {
                            viewModel.selectRoomInfo(selectRoomId);
                        }

                        String roomName = viewModel.getSelectDeviceRoomName();

                        // "unassigned" is a stored key and is replaced by its localized string for
                        // display.
                        if (roomName.equals("unassigned")) {
                            roomName = getString(R.string.unassigned);
                        }
                        nowRoom.setText(roomName);
                        // Result code -3 is set after the room data is refreshed.
                        setResult(-3);
                    } else {
                        // All other command types just release the button and resync the adapter
                        // count.
                        handler_button.sendEmptyMessage(1);
                        thread_done = true;
                        listAdapter.count = cmd_Status_list.size();
                    }
                }
            } else {
                dismissLoadingDialog();
                if (6 == send_zwave_type) {
                    cmd_Status_list = z_Data.cmd_Status_list;
                    listAdapter.count = cmd_Status_list.size();
                    refreshList();
                }
                Log.i("Qoo", "resend_cmd_data = " + resend_cmd_data + ", send_zwave_type = " + send_zwave_type);
                if (6 != send_zwave_type) {
                    // Failure path: restore the pre-send status exactly as in the null-result
                    // case, then show the dialog for the reported failReason.
                    if (resend_cmd_data != null) {
                        cmd_Status_list.get(resend_cmd_data_position).cmd_on_off_status = failed_original_data_value;
                        resend_cmd_data = null;
                        handler_button.sendEmptyMessage(1);
                        thread_done = true;
                        listAdapter.count = cmd_Status_list.size();
                        refreshList();
                    }
                }
                selete_show_dialog_type(send_zwave_type, result.failReason);
            }

            // This runs on every path except the early returns above.
            dismissInVisibleLoadingDialog();
            // For type 6 this runs after every outcome. On success, reSendCmd(false) has already
            // run earlier in the same call.
            if (6 == send_zwave_type) reSendCmd(true);
        }
    }
}
