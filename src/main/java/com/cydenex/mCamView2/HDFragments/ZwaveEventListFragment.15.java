package com.cydenex.mCamView2.HDFragments;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.InputFilterMinMax;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.avirextenderseries.AvModelEditCode;
import com.cydenex.viewmodel.ZwaveEventListViewModel;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fragment for a Z-Wave device's event list. It parses gateway reply packets and builds the
 * room-move and AV/IR edit dialogs.
 */
public class ZwaveEventListFragment extends SVFragment implements AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.UpdateListener {
	LinearLayout aircLayout;
	List<String> move_room_name_list; //choose move room

	private int selectedRoomId;


    private AlertCustomDialog moveDeviceDialog;
	RadioButton choose_move_node[]; //choose move room
    int room_count, choose_move_room_id;
    List <Integer> move_room_id_list;
    ZwaveRoomInfoData zRoomData_get;


    public ZwaveAllInfoData z_Data; 
    public ZwaveParseData zData_get = new ZwaveParseData();
    private ZwaveEventListViewModel viewModel;


    /**
     * Written by Parse_multi_get_single_data; after a parse they hold the values of the last
     * command entry read.
     */
    public int single_data_generic;
    public int single_data_specific;
    public int single_data_num_cmds;
    public int single_cmd;
    public int single_cmdLen;
    public int single_cmd_class;
    public int single_Parameters_single;

    /**
     * Returns -1 if the packet is too short or the magic bytes are wrong, -2 for a bad format
     * version, -3 for a bad message type, and 0 otherwise.
     */
    int Parse_multi_get_single_data(byte[] pkt) {

        if (pkt == null || pkt.length < 7) {
            Log.e("mCamView-ZwaveEventList", String.format("packet too short, length = %d", pkt == null ? 0 : pkt.length));
            return -1;
        }
        if (pkt[0] != (byte) 0xAB) {
            Log.e("mCamView-ZwaveEventList", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
            return -1;
        }
        if (pkt[1] != (byte) 0xCD) {
            Log.e("mCamView-ZwaveEventList", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
            return -1;
        }

        byte format_version = pkt[6];
        if (1 != format_version) {
            Log.e("mCamView-ZwaveEventList", String.format("message format version %d incorrect", format_version));
            return -2;
        }
        if (254 != Utility.toUnsigned(pkt[5])) {
            Log.e("mCamView-ZwaveEventList", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 254));
            return -3;
        }

        // The big-endian length in bytes 2-3 is capped at the array length. For example, 0x01 0x2C
        // gives 300, but a 120-byte array limits the walk to 120.
        int pkt_len = Math.min((Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]), pkt.length);

        int i = 6, len;
        /* parse TLV in packets */
        while (i + 1 < pkt_len) {
            // The switch is on the signed byte, so tag 0xF9 matches case -7.
            switch (pkt[i]) {

                // The 16-bit value is only logged here.
                case 102: // next value length
                    if (i + 3 < pkt.length) {
                        Log.i("mCamView-ZwaveEventList", "next_value_len" + ((Utility.toUnsigned(pkt[i + 2]) << 8) + Utility.toUnsigned(pkt[i + 3])));
                    }
                    break;

                case -7: // outbound command
                    // The first two value bytes must read 211 big-endian. The command count sits
                    // at i+37.
                    if (i + 37 < pkt.length && ((Utility.toUnsigned(pkt[i + 2]) << 8) +
                            Utility.toUnsigned(pkt[i + 3])) == 211) {
                            single_data_num_cmds = Utility.toUnsigned(pkt[i + 37]);
                            parseGenericType(single_data_generic,
                                    single_data_specific);


                        if ( single_data_num_cmds > 0) {
                            // each command entry is 28 bytes further on
                            int offset = i + 3;
                            for ( int x = 0; x < single_data_num_cmds; x++) {
                                // Only the first parameter byte is bounds-checked.
                                // Arrays.copyOfRange pads with zeros past the end, so parameters
                                // always holds 25 bytes.
                                if (offset + 38 >= pkt.length) {
                                    break;
                                }

                                single_cmdLen = Utility.toUnsigned(pkt[offset + 35]);
                                single_cmd_class = Utility.toUnsigned(pkt[offset + 36]);
                                single_cmd = Utility.toUnsigned(pkt[offset + 37]);

                                single_Parameters_single = Utility.toUnsigned(pkt[offset + 38]);
                                byte []parameters = Arrays.copyOfRange(pkt, offset + 38, offset + 63);

                                Log.e("Dana","single_cmdLen = " + single_cmdLen + " single_cmd_class = " + single_cmd_class + " single_cmd = " + single_cmd);
                                if (single_cmd_class == 0) {
                                    Log.e("Dana", "parameters[0] = 0x"+toHex(parameters[0])+", parameters[1] = 0x"+toHex(parameters[1])+", parameters[2] = 0x"+toHex(parameters[2])+", parameters[3] = 0x"+toHex(parameters[3])+", parameters[4] = 0x"+toHex(parameters[4])+", parameters[5] = 0x"+toHex(parameters[5]));
                                    // Trailing zero bytes are trimmed from the name. An all-zero
                                    // field stores an empty string.
                                    int last_index = -1;
                                    for (int g = 0; g < 25; g++) {
                                        if (parameters[g] != 0) {
                                            last_index = g;
                                        }
                                    }
                                    String str = "";
                                    if ( last_index > -1 ) {
                                        try {
                                            str = new String(Arrays.copyOfRange(parameters, 0, last_index + 1), "UTF-8");
                                            Log.e("Dana", "device =>" + z_Data.node_name + ",channel name = " + str);
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                            // UTF-8 is a charset every Java runtime must support,
                                            // so this branch is not expected to run.
                                            str = null;
                                        }
                                    }
                                    // Keyed by the command byte. z_Data must be set before any
                                    // class-0 entry arrives.
                                    z_Data.multi_channel_name.put(single_cmd, str);
                                    for (ZwaveAllInfoData zwaveAllInfoData: zData_get.ZwaveAllInfoDataArray) {
                                        if ( zwaveAllInfoData.node_id == z_Data.node_id) {
                                            // The first matching node in zData_get shares the same
                                            // map object, not a copy.
                                            zwaveAllInfoData.multi_channel_name = z_Data.multi_channel_name;
                                            break;
                                        }
                                    }
                                }
                                offset += 28;
                            }
                             
                        }
                    }
                    break;
                default:
                    break;
            }

            len = Utility.toUnsigned(pkt[i + 1]);
            // Skips the tag byte, the length byte and len value bytes.
            i += (len + 2);
        }

        Log.d("mCamView-ZwaveEventList", "Parse zwave single data done!");
        return 0;
    }


	/**
	 * Returns 0 on success and the same negative header codes as above. Otherwise it returns the
	 * failed reason, which is 1 when no reason tag was sent.
	 */
	int parseConfigReply(byte[] pkt) {
        // Both default to failure until the matching tags are seen. When a tag repeats, the last
        // one wins.
        int response_code = 1;
		int failed_reason = 1;

        if (pkt == null || pkt.length < 7) {
            Log.e("mCamView-ZwaveEventList", String.format("packet too short, length = %d", pkt == null ? 0 : pkt.length));
            return -1;
        }
        if (pkt[0] != (byte) 0xAB) {
            Log.e("mCamView-ZwaveEventList", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
            return -1;
        }
        if (pkt[1] != (byte) 0xCD) {
            Log.e("mCamView-ZwaveEventList", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
            return -1;
        }

        byte format_version = pkt[6];
        if (1 != format_version) {
            Log.e("mCamView-ZwaveEventList", String.format("message format version %d incorrect", format_version));
            return -2;
        }
        if (254 != Utility.toUnsigned(pkt[5])) {
            Log.e("mCamView-ZwaveEventList", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 254));
            return -3;
        }

        int pkt_len = Math.min((Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]), pkt.length);


		int next_value_len = 0;
        int i = 6, len;
        /* parse TLV in packets */
        while (i + 1 < pkt_len) {
            switch (pkt[i]) {
                case 9: // response code
                    if (i + 2 < pkt.length) {
                        // Read as a signed byte, so 0xFF gives -1.
                        response_code = pkt[i+2];
                    }
                    break;

                case 10: // failed reason
					if (i + 2 < pkt.length) {
						failed_reason = pkt[i+2];
					}
                    break;

				case 102: // next value length
					if (i + 3 < pkt.length) {
						next_value_len = ((Utility.toUnsigned(pkt[i+2]) << 8) + Utility.toUnsigned(pkt[i+3]));
					}
					break;


				case -7: // outbound command
                    if (i + 37 >= pkt.length) {
                        break;
                    }
                    int zwave_type = (Utility.toUnsigned(pkt[i + 2]) << 8) +
                            Utility.toUnsigned(pkt[i + 3]);

						Log.e("Robin", "zwave_type = " + zwave_type);
					 if (zwave_type == 211) {

                        int num_cmds = Utility.toUnsigned(pkt[i + 37]);


                        if ( num_cmds > 0) {
                            // each command entry is 28 bytes further on
                            int offset = i + 3;
                            for ( int x = 0; x < num_cmds; x++) {
                                if (offset + 38 >= pkt.length) {
                                    break;
                                }

                                int cmdLen_c = Utility.toUnsigned(pkt[offset + 35]);
                                int cmd_class_c = Utility.toUnsigned(pkt[offset + 36]);
                                int cmd_c = Utility.toUnsigned(pkt[offset + 37]);

                                Utility.toUnsigned(pkt[offset + 38]);
                                byte []parameters = Arrays.copyOfRange(pkt, offset + 38, offset + 63);

                                Log.e("Robin","single_cmd_class = " + cmd_class_c + " single_cmdLen = " + cmdLen_c + " single_cmd = " + cmd_c);
                                // parameters[0] is the number and parameters[1] the size. The
                                // value is the size bytes after them. A size over 23 reaches past
                                // the 25 copied bytes and is zero-padded.
                                if (cmd_class_c == 0x70 && cmd_c == 0x06) {
                                    parametersNum = Utility.toUnsigned(parameters[0]);
                                    parametersSize = Utility.toUnsigned(parameters[1]);
                                    parametersValue = Arrays.copyOfRange(parameters, 2, parametersSize+2);
                                }
                                offset += 28;
                            }
                        }
                    }
                    break;

                default:
                    break;
            }

            len = Utility.toUnsigned(pkt[i + 1]);
            i += (len + 2);
        }

		// A nonzero next-value length counts as success even when a response-code or reason tag
		// said otherwise.
		if (next_value_len != 0) {
			response_code = failed_reason = 0;
		}

        Log.d("mCamView-ZwaveEventList", "Parse done!");
        if (response_code == 0) {
            Log.i("mCamView-ZwaveEventList", String.format("Play success! modelID = %d", 0));
            return 0;
        } else {
			Log.e("mCamView-ZwaveEventList", String.format("responseCode = %d, failedReason = %d", response_code, failed_reason));
            return failed_reason;
        }
    }
    
    
	public String toHex(byte b) {
		// The shift binds tighter than &, so the high nibble is masked after sign extension. For
		// example, (byte)0xAB gives "AB".
		return ""+"0123456789ABCDEF".charAt(0xf&b>>4)+"0123456789ABCDEF".charAt(b&0xf); 
	}
	private byte[] parametersValue;



    /**
     * True as soon as any command status reports setpoint support equal to 1.
     */
    private boolean isThermostatDevice(ZwaveAllInfoData zData) {
        for (ZwaveAllInfoData.CmdStatus cmdStatus: zData.cmd_Status_list) {
            if (cmdStatus.support_setpoint_thermostat == 1) {
                return true;
            }
        }

        return false;
    }
    
    private int parametersNum;
    private int parametersSize;

	 /**
	  * The caller must store the returned dialog in moveDeviceDialog, because the click handler
	  * dismisses it.
	  */
	 public AlertCustomDialog selectChangeRoomDialog() {

    	room_count = zRoomData_get.ZwaveRoomAllInfoDataArray.size();
    	final View layout = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_room_edit_settings_page, null);
		LinearLayout layout_add = (LinearLayout) layout.findViewById(R.id.scroll_layout);
		
		choose_move_node = new RadioButton[room_count];
		move_room_name_list = new ArrayList<>();
		move_room_id_list = new ArrayList<>();
		String room_name = viewModel.getSelectDeviceRoomName();
		selectedRoomId = -1;
		for (int i = 0; i < room_count; i++)
		{
			move_room_name_list.add(zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_name);
			move_room_id_list.add(zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_id);
			choose_move_node[i] = new RadioButton(getActivity());
			String roomName = move_room_name_list.get(i);
			// The raw name "unassigned" is shown with its localized text. The comparison below
			// uses that displayed text.
			if (roomName.equals("unassigned")) {
				roomName = getString(R.string.unassigned);
			}
			choose_move_node[i].setText(roomName);
			choose_move_node[i].setTextColor(Color.BLACK);
			// When the device has no room name, every button is checked, and selectedRoomId ends
			// as the last room's id.
			if (room_name.equalsIgnoreCase(roomName) || room_name.equals("")) {
				choose_move_node[i].setChecked(true);
				selectedRoomId = zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_id;
			}
			layout_add.addView(choose_move_node[i]);	
			choose_move_node[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only checked rooms that differ from the current room update the choice. If
					// several qualify, the last one wins. If none does, the previous
					// choose_move_room_id is sent.
					for (int i=0; i<room_count;i++) {
						if (choose_move_node[i].isChecked() && selectedRoomId != move_room_id_list.get(i)) {
							choose_move_room_id = move_room_id_list.get(i);

                            showLoadingDialog();
							Log.i("mCamView-ZwaveEventList", "choose_move_room_id = " + choose_move_room_id);

						}							
					}

					// Command 15 carries the node id and the target room id.
					send_zwave_cmd(15, z_Data.node_id, choose_move_room_id,0,0,0);
                    moveDeviceDialog.dismiss();
				}	
			});				 
		}
        return new AlertCustomDialog(getActivity())
                .setTitle(getResources().getString(R.string.zwave_room_choose_room))
                .setView(layout)
                .setPositiveButton(R.string.cancel, (dialogInterface, i1) -> {

                }).create();
	}

	// AVIR
	private boolean checkDeviceSupportAvIr() {
		// Returns true at the first entry that supports the extender. The AC layout is shown only
		// for a NORMAL device with no external gateway.
		for (int j = 0; j < z_Data.cmd_Status_list.size(); j++){
			if (z_Data.cmd_Status_list.get(j).support_avir_extender > 0) {
				if (z_Data.device_type.ordinal() == AnotherGatewayType.NORMAL.ordinal()
						&& z_Data.extGateway.length() == 0) {
					aircLayout.setVisibility(View.VISIBLE);
				}
				return true;
			}
		}
		return false;
	}

	public AlertCustomDialog showAvirLeaenEditDialog() {
		final View layout = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_avir_learn_edit_dialog, null);

		EditText et_channel = layout.findViewById(R.id.temperature_edit);
		EditText et_code = layout.findViewById(R.id.temperature_edit2);
		TextView title_txt = layout.findViewById(R.id.title_txt);
		TextView message_txt = layout.findViewById(R.id.message_txt);

		title_txt.setText(getResources().getString(R.string.avirextender));
		message_txt.setText(getResources().getString(R.string.select_channel_and_leaen_edit_code));
		// The filters limit the channel to 1..6 and the code to 1..32767, so Integer.valueOf below
		// only sees digits in range.
		et_channel.setFilters(new InputFilter[]{ new InputFilterMinMax("1", "6")});
		et_channel.setHint("1~6");
		et_code.setFilters(new InputFilter[]{ new InputFilterMinMax("1", "32767")});
		et_code.setHint(getResources().getString(R.string.code_of_brand));

		return new AlertCustomDialog(getActivity())
				.setView(layout)
				.setPositiveButton(R.string.ok, (dialogInterface, i1) -> {
					if ((et_channel.getText().length() <= 0) || et_code.getText().length() <= 0) {
						MsgDialog error_dialog = new MsgDialog(getActivity(), R.string.error, R.string.field_cannot_be_left_empty, false, R.string.ok, (dialog, which) -> {
							// After the error message, a fresh dialog is built because the fields
							// were empty.
							showAvirLeaenEditDialog().show();
						});
						error_dialog.Show();
					} else {
						doAvirEditCode(
								Integer.valueOf(et_channel.getText().toString()),
								Integer.valueOf(et_code.getText().toString()));
						showLoadingDialog();
					}
					// The keyboard is hidden on both buttons, because setCancelable(false) leaves
					// the buttons as the only way out.
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(et_channel.getWindowToken(), 0);
				})
				.setNegativeButton(R.string.cancel, (dialogInterface, i1) -> {
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(et_channel.getWindowToken(), 0);
				})
				.setCancelable(false)
				.create();
	}

	private void doAvirEditCode(int channel, int code) {
		// Both outcomes close the loading dialog that the OK handler opens.
		new AvModelEditCode(z_Data, channel, code, new AvModelEditCode.Callback() {
			@Override
			public void onFail() {
				dismissLoadingDialog();
				Toast.makeText(getActivity(), R.string.settings_updated_failed, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onDone() {
				dismissLoadingDialog();
				Toast.makeText(getActivity(), R.string.success, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
