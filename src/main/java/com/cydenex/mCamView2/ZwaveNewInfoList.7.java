package com.cydenex.mCamView2;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.DevicePageUtils.DeviceSendPackage;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.NewDevicePageViewModel;
import com.cydenex.viewmodel.NewHomeMainPageViewModel;
import java.util.Arrays;

/**
 * Fragment listing Z-Wave devices of one camera. send_zwave_type and send_cmd_data describe the
 * last command sent, and the reply handler branches on them.
 */
public class ZwaveNewInfoList extends SVFragment implements INetworkAvailableObserver, ZwaveDeviceUpdateListener.UpdateListener {

    int send_zwave_type;
    int[] send_cmd_data;
    Handler handler;
    LoadingDialog load_dialog;
    LoadingDialog custom_dialog;
    TextView device_type_name = null;
    EditText node_name = null;
    ZwaveShareData shareData = ZwaveShareData.instance();
    private boolean isVisibleToUser;
    public ZwaveParseData zData_get = new ZwaveParseData();
    ZwaveAllInfoData zd;
    CameraData cd;
    private DeviceSendPackage currectDevicePackage;

    public byte[] single_Parameters;
    public int single_Parameters_single;
    public int single_cmd;
    public int single_cmdLen;
    public int single_cmd_class;
    int single_data_basic;
    int single_data_capability;
    int single_data_generic;
    int single_data_node_id;
    int single_data_node_index;
    String single_data_node_name;
    int single_data_node_name_have_data;
    int single_data_num_cmds;
    int single_data_reserved;
    int single_data_security;
    int single_data_specific;
    String single_support_device_name;

    /**
     * A value of -1 means no type. These are copied into each parsed ZwaveAllInfoData.
     */
    int routing_sensor_binary = -1;
    int support_notification_type = -1;
    int support_switch_type = -1;
    int support_sensor_type = -1;

    // view model
    private NewDevicePageViewModel deviceViewModel;
    private NewHomeMainPageViewModel viewModel;

    /**
     * onPostExecute runs on the main thread, so it may touch views and dialogs directly.
     */
    public class zwave_binery_on_off extends AsyncTask<String, Void, byte[]> {

        @Override

        protected void onPostExecute(byte[] reply_byte) {
            // Control state is reset before the isAdded check, so the view model is released even
            // when the fragment has been detached.
            deviceViewModel.isDoingControl.set(false);
            deviceViewModel.setSendStatus(NewDevicePageViewModel.SendCmdStatus.DONE);

            if (!isAdded())
                return;

            if (null != handler) {
                // Pending handler callbacks are dropped as soon as any reply, or no reply,
                // arrives.
                handler.removeCallbacksAndMessages(null);
            }
            int set_device_type = -1;
            int parseInt = 1;

            // A null reply means no answer. Types 0 and 1 show dialog kind 3, while other types
            // show kind 2.
            if (null == reply_byte) {
                try {
                    if ((null != custom_dialog) && (custom_dialog.isShowing())) {
                        custom_dialog.dismiss();

                        try {
                            if (((send_zwave_type == 0) || (send_zwave_type == 1))) {
                                set_device_type = new Integer(send_zwave_type).intValue();
                                selete_show_dialog_type(set_device_type, 3);
                            } else {
                                set_device_type = new Integer(send_zwave_type).intValue();
                                selete_show_dialog_type(set_device_type, 2);
                            }
                        } catch (IllegalStateException e) {
                            Log.i("Qoo", "IllegalStateException");
                        }
                    }

                    if (isVisibleToUser) {
                        // For the node list requests 5 and 51, the list falls back to the shared
                        // device data instead of showing a dialog.
                        if ((send_zwave_type == 5) || (send_zwave_type == 51)) {
                            zData_get = shareData.deviceData;
                        }

                        if ((6 != send_zwave_type) && (5 != send_zwave_type) && (51 != send_zwave_type)) {
                            set_device_type = new Integer(send_zwave_type).intValue();
                            selete_show_dialog_type(set_device_type, 2);
                        }
                    }


                } catch (NullPointerException mNullPointerException) {
                    Log.i("ZwaveNewInfoList", mNullPointerException.toString());
                } catch (IllegalArgumentException mIllegalArgumentException) {
                    Log.i("ZwaveNewInfoList", mIllegalArgumentException.toString());
                } catch (WindowManager.BadTokenException mWindowManagerBadTokenException) {
                    Log.i("ZwaveNewInfoList", mWindowManagerBadTokenException.toString());
                }
            } else {
                // parseReply returns 0 for success. Any other value is handed to
                // selete_show_dialog_type as the dialog kind.
                parseInt = parseReply(reply_byte);

                if (parseInt == 0) {
                    try {
                        if ((null != custom_dialog) && (custom_dialog.isShowing()))
                            custom_dialog.dismiss();

                    } catch (NullPointerException mNullPointerException) {
                        Log.i("ZwaveNewInfoList", mNullPointerException.toString());
                    } catch (IllegalArgumentException mIllegalArgumentException) {
                        Log.i("ZwaveNewInfoList", mIllegalArgumentException.toString());
                    } catch (WindowManager.BadTokenException mWindowManagerBadTokenException) {
                        Log.i("ZwaveNewInfoList", mWindowManagerBadTokenException.toString());
                    }

                    switch (send_zwave_type) {
                        case 0:
                            if (null != handler) {
                                handler.removeCallbacksAndMessages(null);
                            }
                            try {
                                if ((null != custom_dialog) && (custom_dialog.isShowing())) {
                                    custom_dialog.dismiss();
                                }
                            } catch (NullPointerException mNullPointerException) {
                                Log.i("ZwaveNewInfoList", mNullPointerException.toString());
                            } catch (IllegalArgumentException mIllegalArgumentException) {
                                Log.i("ZwaveNewInfoList", mIllegalArgumentException.toString());
                            } catch (WindowManager.BadTokenException mWindowManagerBadTokenException) {
                                Log.i("ZwaveNewInfoList", mWindowManagerBadTokenException.toString());
                            }

                            Parse_zwave_single_data(reply_byte);
                            if (NewHomeListPage.Debug_only)
                                Log.i("Qoo", "single_data_node_name" + single_data_node_name);
                            boolean alert_zwave_type = true;
                            // A non-zero flag means the node already has a name. In that case a
                            // name alert is shown instead of dialog 0.
                            if (0 != single_data_node_name_have_data) {
                                Resources mResources = getResources();
                                String set_message_name = mResources.getString(R.string.setting_node_name_alarm) + " " + single_data_node_name;
                                new AlertCustomDialog(getActivity())
                                        .setTitle(set_message_name)
                                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                                        })
                                        .create()
                                        .show();
                                alert_zwave_type = false;
                            }

                            if (!getActivity().isFinishing() && alert_zwave_type) {
                                onCreateDialog(0).show();
                            }
                            break;
                        case 1:
                        case 2:
                            // Types 1 and 2 keep the progress dialog up while the device list is
                            // reloaded.
                            if ((null != custom_dialog) && (!custom_dialog.isShowing())) {
                                custom_dialog.show();
                            }
                            deviceViewModel.getFirstDevices(cd);
                            break;
                        case 5:
                            // parse the first node list, then ask for the rest of it
                            zData_get = new ZwaveParseData();
                            zData_get.Parse(reply_byte);
                            send_zwave_cmd(51);

                            break;
                        case 19:
                            checkZwaveDeviceSize();
                            if (null != shareData.device_txt) {
                                shareData.device_txt.setText("" + zData_get.ZwaveAllInfoDataArray.size());
                            }
                            break;
                        case 51:
                            ZwaveParseData zUpdateData = new ZwaveParseData();
                            zUpdateData.Parse(reply_byte);
                            if (zUpdateData.ZwaveAllInfoDataArray.size() > 0) {
                                // Only type 51 appends. node_count and the stored device infos are
                                // refreshed from the merged list, even when this reply added
                                // nothing.
                                zData_get.ZwaveAllInfoDataArray.addAll(zUpdateData.ZwaveAllInfoDataArray);
                            }
                            zData_get.node_count = zData_get.ZwaveAllInfoDataArray.size();
                            viewModel.initDeviceInfosForRealm(zData_get.ZwaveAllInfoDataArray);

                            checkZwaveDeviceSize();
                            if (null != shareData.device_txt) {
                                shareData.device_txt.setText("" + zData_get.ZwaveAllInfoDataArray.size());
                            }
                            break;
                        case 6:
                            Parse_zwave_single_data(reply_byte);

                            try {
                                if ((null != custom_dialog) && (custom_dialog.isShowing())) {
                                    custom_dialog.dismiss();
                                }
                            } catch (NullPointerException mNullPointerException) {
                                Log.i("ZwaveNewInfoList", mNullPointerException.toString());
                            } catch (IllegalArgumentException mIllegalArgumentException) {
                                Log.i("ZwaveNewInfoList", mIllegalArgumentException.toString());
                            } catch (WindowManager.BadTokenException mWindowManagerBadTokenException) {
                                Log.i("ZwaveNewInfoList", mWindowManagerBadTokenException.toString());
                            }
                            break;
                        case 4:
                        case 30:
                        case 31:
                        case 32:
                        case 33:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 995:
                        case 999:
                            deviceViewModel.setDeviceStatus(currectDevicePackage);
                            break;

                        case 15:
                            // the node id of the removed device is at index 7 of the sent command
                            int[] packet = send_cmd_data;
                            if ((packet[1] == 0xd2) && (packet.length >= 8)) {
                                int node_id = packet[7];
                                deviceViewModel.removeDeviceById(node_id);
                                checkZwaveDeviceSize();
                                if (null != shareData.device_txt) {
                                    shareData.device_txt.setText("" + deviceViewModel.getAllDeviceCount(cd.camId));
                                }
                            }

                            break;
                    }

                    // The loading dialog is closed only on a successful parse; the failure path
                    // leaves it as it is.
                    if (load_dialog.isShowing()) {
                        load_dialog.dismiss();
                    }
                } else {

                    try {
                        if ((null != custom_dialog) && (custom_dialog.isShowing())) {
                            custom_dialog.dismiss();
                        }
                    } catch (NullPointerException mNullPointerException) {
                        Log.i("ZwaveNewInfoList", mNullPointerException.toString());
                    } catch (IllegalArgumentException mIllegalArgumentException) {
                        Log.i("ZwaveNewInfoList", mIllegalArgumentException.toString());
                    } catch (WindowManager.BadTokenException mWindowManagerBadTokenException) {
                        Log.i("ZwaveNewInfoList", mWindowManagerBadTokenException.toString());
                    }

                    try {
                        set_device_type = new Integer(send_zwave_type).intValue();
                        selete_show_dialog_type(set_device_type, parseInt);

                    } catch (IllegalStateException e) {

                    }
                }

                // Type 6 is re-sent after every non-null reply, whether or not it parsed. A null
                // reply is not re-sent.
                if (6 == send_zwave_type) {
                    reSendCmd(true);
                }
            }

        }

        /**
         * Parses the reply of a transparent packet and saves the zwave device data.
         */
        int Parse_zwave_single_data(byte[] packet) {
            int replyLen = 0;
            int cmdType = 0;
            int cmdId = 0;
            int offset = 0;

            // Seven bytes are needed to read the magic, length, type and version header (indexes 0
            // to 6).
            if (packet.length < 7) {
                Log.e("ZwaveNewInfoList", String.format("packet length %d too short", packet.length));
                return -1;
            }

            if (packet[0] != (byte) 0xAB || packet[1] != (byte) 0xCD) {
                Log.e("ZwaveNewInfoList", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
                        packet[0], packet[1]));
                return -1;
            }

            // Returns -1 for a bad size or magic, -2 for the wrong version, -3 for the wrong type
            // and -4 for an element overrun. 0 means every element was walked.
            int ver = (int) packet[6];
            if (1 != ver) {
                Log.e("ZwaveNewInfoList", String.format("message format version %d incorrect", ver));
                return -2;
            }

            // 254 is GSS_MSG_TRANSPARENT_REP
            int msgType = (int) Utility.toUnsigned(packet[5]);
            if (254 != msgType) {
                Log.e("ZwaveNewInfoList", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)",
                        packet[5], 254));
                return -3;
            }


            // Big-endian total length from bytes 2 and 3. For example, 0x01 and 0x20 give 288.
            int totalLen = (((int) Utility.toUnsigned(packet[2])) << 8) + (int) Utility.toUnsigned(packet[3]);

            // Elements are type/length pairs: the type is at offset, the length at offset+1, and
            // the next element starts 2 + length bytes later. For example, a length byte of 4
            // moves offset from 6 to 12.
            offset = 6;
            // The second condition keeps the length byte at offset+1 readable. The walk also stops
            // at the header's total length.
            while ((offset < totalLen) && (offset + 1 < packet.length)) {
                // The byte is signed, so 0xF9 arrives as -7 and 102 is 0x66.
                cmdType = (byte) packet[offset];
                // Both handled types read two bytes at offset+2 and offset+3, so those indexes
                // must exist.
                if (((102 == cmdType) || (-7 == cmdType)) && (offset + 3 >= packet.length)) {
                    Log.e("ZwaveNewInfoList", String.format("element at offset %d exceeds packet length %d", offset, packet.length));
                    return -4;
                }
                switch (cmdType) {

                    case 102:
                        // length used by the debug dump of a node info reply
                        replyLen = (((int) Utility.toUnsigned(packet[offset + 2])) << 8) + (int) Utility.toUnsigned(packet[offset + 3]);
                        break;

                    case -7: // (byte) 0xF9
                        cmdId = (((int) Utility.toUnsigned(packet[offset + 2])) << 8) + (int) Utility.toUnsigned(packet[offset + 3]);
                        switch (cmdId) {
                            case 200:
                                // Bounds check so that offset+45, the command count, is a valid
                                // index.
                                if (offset + 45 >= packet.length) {
                                    Log.e("ZwaveNewInfoList", String.format("node info at offset %d exceeds packet length %d", offset, packet.length));
                                    return -4;
                                }
                                if (NewHomeListPage.Debug_only) {
                                    // replyLen is set only when a 102 element comes before this
                                    // one; otherwise it is 0 and nothing is dumped.
                                    for (int j = 0; (j < replyLen) && (j < packet.length); j++) {
                                        Log.i("Qoo", String.format("ii[%d] = 0x%x", j, packet[j]));
                                    }
                                }

                                single_data_node_index = (int) Utility.toUnsigned(packet[offset + 17]);
                                single_data_capability = (int) Utility.toUnsigned(packet[offset + 18]);
                                single_data_security = (int) Utility.toUnsigned(packet[offset + 19]);
                                single_data_reserved = (int) Utility.toUnsigned(packet[offset + 20]);
                                single_data_basic = (int) Utility.toUnsigned(packet[offset + 21]);
                                single_data_generic = (int) Utility.toUnsigned(packet[offset + 22]);
                                single_data_specific = (int) Utility.toUnsigned(packet[offset + 23]);
                                single_data_node_id = (int) Utility.toUnsigned(packet[offset + 24]);
                                single_data_node_name_have_data = (int) Utility.toUnsigned(packet[offset + 25]);
                                // The 20-byte name range starts at offset+25, the same byte read
                                // as the have-data flag, and ends before offset+45. The bytes are
                                // decoded with the platform default charset, and trailing zero
                                // bytes stay in the string.
                                single_data_node_name = new String(Arrays.copyOfRange(packet, offset + 25, offset + 45));
                                single_data_num_cmds = (int) Utility.toUnsigned(packet[offset + 45]);

                                // look up the supported device type
                                parseSingleGenericType(single_data_generic, single_data_specific);

                                if (null != device_type_name) {
                                    device_type_name.setText(getResources().getString(R.string.zwave_device_type) + " " + single_support_device_name);
                                    node_name.setText("");
                                }
                                break;

                            case 211:
                                // Bounds check so that offset+37, the command count, is a valid
                                // index.
                                if (offset + 37 >= packet.length) {
                                    Log.e("ZwaveNewInfoList", String.format("node info at offset %d exceeds packet length %d", offset, packet.length));
                                    return -4;
                                }
                                zd = new ZwaveAllInfoData();

                                // Reply 211 uses the same field order as reply 200, shifted 8
                                // bytes earlier (offset+9 to offset+37). The fields are also
                                // copied into a fresh ZwaveAllInfoData.
                                single_data_node_index = (int) Utility.toUnsigned(packet[offset + 9]);
                                zd.capability = single_data_capability = (int) Utility.toUnsigned(packet[offset + 10]);
                                zd.security = single_data_security = (int) Utility.toUnsigned(packet[offset + 11]);
                                zd.reserved = single_data_reserved = (int) Utility.toUnsigned(packet[offset + 12]);
                                zd.basic = single_data_basic = (int) Utility.toUnsigned(packet[offset + 13]);
                                zd.generic = single_data_generic = (int) Utility.toUnsigned(packet[offset + 14]);
                                zd.specific = single_data_specific = (int) Utility.toUnsigned(packet[offset + 15]);
                                zd.node_id = single_data_node_id = (int) Utility.toUnsigned(packet[offset + 16]);
                                single_data_node_name_have_data = (int) Utility.toUnsigned(packet[offset + 17]);
                                // As in reply 200, the name takes 20 bytes (offset+17 to
                                // offset+36) and starts on the have-data flag byte.
                                zd.node_name = single_data_node_name = new String(Arrays.copyOfRange(packet, offset + 17, offset + 37));
                                zd.num_cmds = single_data_num_cmds = (int) Utility.toUnsigned(packet[offset + 37]);

                                // look up the supported device type
                                parseGenericType(single_data_generic, single_data_specific);


                                // These are copied only after parseGenericType has run, so zd gets
                                // whatever state it leaves. routing_sensor_binary keeps its -1
                                // default unless something else sets it.
                                zd.support_notification_type = support_notification_type;
                                zd.support_switch_type = support_switch_type;
                                zd.support_sensor_type = support_sensor_type;

                                // each command status entry takes 28 bytes
                                if (single_data_num_cmds > 0) {
                                    // Entries start at offset+38 and step 28 bytes: length, class,
                                    // command, then 25 parameter bytes. For example, entry 2
                                    // starts at offset+38+56 = offset+94.
                                    int offset_single = offset + 20;
                                    for (int cmd = 0; cmd < single_data_num_cmds; cmd++) {
                                        int offset_cmd = offset_single + 18;
                                        // This only checks that the first parameter byte is
                                        // readable. Arrays.copyOfRange pads a short tail with
                                        // zeros, so the last entry may carry zero-filled
                                        // parameters.
                                        if (offset_cmd + 3 >= packet.length) {
                                            Log.e("ZwaveNewInfoList", String.format("command status %d exceeds packet length %d", cmd, packet.length));
                                            // Breaking keeps the entries already added to zd, and
                                            // the method still returns 0.
                                            break;
                                        }

                                        single_cmdLen = (int) Utility.toUnsigned(packet[offset_cmd]);
                                        single_cmd_class = (int) Utility.toUnsigned(packet[offset_cmd + 1]);
                                        single_cmd = (int) Utility.toUnsigned(packet[offset_cmd + 2]);

                                        single_Parameters_single = (int) Utility.toUnsigned(packet[offset_cmd + 3]);
                                        single_Parameters = Arrays.copyOfRange(packet, offset_cmd + 3, offset_cmd + 28);
                                        offset_single = offset_single + 28;
                                        zd.create_CmdStatus_obj(single_cmdLen, single_cmd_class, single_cmd, single_Parameters, zd.generic, zd.specific, zd.support_notification_type, routing_sensor_binary);
                                    }
                                }
                                break;
                        }
                        break;
                }
                offset = offset + 2 + (int) Utility.toUnsigned(packet[offset + 1]);
            }
            Log.i("ZwaveNewInfoList", "Parse zwave single data done!");
            return 0;
        }

    }


}
